/*
 * Spring Data JPA repository for Certificate rows keyed by Integer id, with every method run in a
 * transaction. Two native queries filter on both the active and deleted flags and sort oldest
 * first; a derived query looks rows up by filename.
 */
package com.example.demomoocpppk_courses.repositories;

import com.example.demomoocpppk_courses.models.Certificate;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public interface CertificateRepository extends JpaRepository<Certificate, Integer> {
    /**
     * The explicit query overrides name derivation, so the deleted flag filters too, and no row
     * limit applies.
     */
    @Query(
            value = "SELECT * FROM certificate " +
                    "WHERE certificate.is_active = :isActive " +
                    "AND certificate.is_deleted = :isDeleted " +
                    "ORDER BY certificate.created_at",
            nativeQuery = true)
    List<Certificate> findAllByIsActive(@Param("isActive") Integer isActive,
                                              @Param("isDeleted") Boolean isDeleted);

    /**
     * Derived from the method name; returns empty when no filename matches.
     */
    Optional<Certificate> findByFilename(String file);

    /**
     * LIMIT 0, 500 (offset, count) keeps only the 500 oldest matches.
     */
    @Query(
            value = "SELECT * FROM certificate " +
                    "WHERE certificate.is_active = :isActive " +
                    "AND certificate.is_deleted = :isDeleted " +
                    "ORDER BY certificate.created_at LIMIT 0, 500",
            nativeQuery = true)
    List<Certificate> findByIsActive(@Param("isActive") Integer isActive,
                                        @Param("isDeleted") Boolean isDeleted);
}
