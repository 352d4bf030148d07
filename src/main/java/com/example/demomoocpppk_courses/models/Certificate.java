/*
 * JPA entity for one row of the certificate table: a PDF's base filename, the holder's nama and
 * nip, a signing status code, a soft-delete flag and a creation time. The signing service finds
 * rows by filename and moves the status on. Only filename, nama, nip and status have setters, so
 * id, isDeleted and createdAt come from the database.
 */
package com.example.demomoocpppk_courses.models;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "certificate")
public class Certificate {

    /**
     * IDENTITY lets the database assign the id on insert, so it stays null until the row is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Base name without extension; the signing service appends .pdf to find the file in the
     * certificate directory.
     */
    private String filename;

    private String nama;

    private String nip;

    /** Status code: 4 waiting for the first signature, 3 waiting for the second, 5 signed. */
    @Column(name = "is_active")
    private Integer isActive;

    @Column(name = "is_deleted")
    private Boolean isDeleted;

    @Column(name = "created_at")
    private LocalDateTime createdAt;

    public Integer getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }
}
