/*
 * Read-only reports on signing status, built from the certificate repository. getSigningProgress
 * looks up each requested filename separately and tallies signed, waiting and unknown names.
 * getAllSigningStatus counts the undeleted rows for each of the three known statuses through
 * findAllByIsActive.
 */
package com.example.demomoocpppk_courses.services.signer;

import com.example.demomoocpppk_courses.models.Certificate;
import com.example.demomoocpppk_courses.repositories.CertificateRepository;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SigningProgressService {

    @Autowired
    private CertificateRepository certificateRepository;

    /**
     * Status code of each filename (or NOT_FOUND), with the counts of signed (5),
     * waiting (3 or 4) and unknown certificates.
     */
    public Map<String, Object> getSigningProgress(List<String> filenames) {
        // LinkedHashMap keeps the request order. A repeated filename is counted each time in the
        // tallies but appears only once in this map.
        Map<String, Object> certificates = new LinkedHashMap<>();
        int signed = 0;
        int waiting = 0;
        int notFound = 0;
        for (String filename : filenames) {
            Optional<Certificate> certificate = certificateRepository.findByFilename(filename);
            if (certificate.isEmpty()) {
                certificates.put(filename, "NOT_FOUND");
                notFound++;
                continue;
            }
            // A found row with any other status (null, or for example 1) appears in certificates
            // but in none of the three tallies, so signed + waiting + notFound can be less than
            // total.
            Integer status = certificate.get().getIsActive();
            certificates.put(filename, status);
            if (Integer.valueOf(5).equals(status)) {
                signed++;
            } else if (Integer.valueOf(3).equals(status) || Integer.valueOf(4).equals(status)) {
                waiting++;
            }
        }
        Map<String, Object> progress = new LinkedHashMap<>();
        // total is the number of filenames given, duplicates included; for
        // "signed,waiting,unknown" it is 3.
        progress.put("total", filenames.size());
        progress.put("signed", signed);
        progress.put("waiting", waiting);
        progress.put("notFound", notFound);
        progress.put("certificates", certificates);
        return progress;
    }

    /**
     * How many certificates that aren't deleted have each status code, and their total.
     */
    public Map<String, Object> getAllSigningStatus() {
        Map<Integer, Integer> byStatus = new LinkedHashMap<>();
        int total = 0;
        // Only 4, 3 and 5 are counted, in that order, so total leaves out rows with any other
        // status. Each count loads the whole list just to take its size.
        for (int status : new int[] {4, 3, 5}) {
            int count = certificateRepository.findAllByIsActive(status, false).size();
            byStatus.put(status, count);
            total += count;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("byStatus", byStatus);
        result.put("total", total);
        return result;
    }
}
