/*
 * Request body for batch signing: the certificates to sign, plus the signer's nik and passphrase,
 * which are passed on unchanged to the e-signature server.
 */
package com.example.demomoocpppk_courses.payloads.requests;

import com.example.demomoocpppk_courses.models.Certificate;

import java.util.List;

public class AsyncSigningRequest {

    /**
     * The signing service uses only each entry's filename, because it reloads the row by that
     * name.
     */
    private List<Certificate> certificates;

    private String nik;

    private String passphrase;

    public List<Certificate> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<Certificate> certificates) {
        this.certificates = certificates;
    }

    public String getNik() {
        return nik;
    }

    public void setNik(String nik) {
        this.nik = nik;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }
}
