/*
 * Signs certificate PDFs in the background; the public methods are @Async, so the caller returns
 * at once while sign runs on the executor. sign reloads the row by filename, posts the PDF with
 * the nik and passphrase as multipart form data to the e-signature server, writes the response
 * over the local file and advances the status. Every failure is caught and logged per certificate,
 * so nothing reaches the caller, and a refused request leaves both the file and the status
 * unchanged.
 */
package com.example.demomoocpppk_courses.services.signer;

import com.example.demomoocpppk_courses.models.Certificate;
import com.example.demomoocpppk_courses.repositories.CertificateRepository;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class AsyncSigningService {

    private static final Logger logger = LoggerFactory.getLogger(AsyncSigningService.class);

    /**
     * Built here rather than injected, so default error handling applies: a 4xx or 5xx answer
     * throws before the file is written, and the catch below takes it.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    @Autowired
    private CertificateRepository certificateRepository;

    @Value("${esign.url}")
    private String esignUrl;

    @Value("${certificate.directory}")
    private String certificateDirectory;

    /**
     * Signs each certificate in turn; one that fails is logged and the rest go on.
     */
    @Async
    public void processMultipleCertificatesAsync(List<Certificate> certificates, String nik, String passphrase) {
        // Certificates are signed one after another on the single executor thread that runs this
        // call.
        for (Certificate certificate : certificates) {
            sign(certificate, nik, passphrase);
        }
    }

    @Async
    public void signSingleCertificateAsync(Certificate certificate, String nik, String passphrase) {
        sign(certificate, nik, passphrase);
    }

    /**
     * Sends the certificate's PDF to the e-signature server, writes the signed PDF over it
     * and moves the status on: 4 to 3, 3 to 5.
     */
    private void sign(Certificate requested, String nik, String passphrase) {
        try {
            // The row is reloaded, so only the filename of the passed certificate matters, and the
            // stored status is the one that is advanced.
            Certificate certificate = certificateRepository.findByFilename(requested.getFilename())
                    .orElseThrow(() -> new IllegalArgumentException("no certificate row"));
            Path pdf = Paths.get(certificateDirectory, certificate.getFilename() + ".pdf");
            if (!Files.isRegularFile(pdf)) {
                throw new IllegalArgumentException("no file " + pdf);
            }
            MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
            body.add("file", new FileSystemResource(pdf));
            body.add("nik", nik);
            body.add("passphrase", passphrase);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            byte[] signed = restTemplate.postForObject(esignUrl + "/api/sign/pdf",
                    new HttpEntity<>(body, headers), byte[].class);
            // The signed bytes replace the original file in place; the status is changed only
            // after this write succeeds.
            Files.write(pdf, signed);
            Integer status = certificate.getIsActive();
            // Any other status, for example 5 or null, is saved unchanged, even though the file
            // has already been replaced by the server's answer.
            if (Integer.valueOf(4).equals(status)) {
                certificate.setIsActive(3);
            } else if (Integer.valueOf(3).equals(status)) {
                certificate.setIsActive(5);
            }
            certificateRepository.save(certificate);
            logger.info("Signed certificate {}, status {} -> {}", certificate.getFilename(), status, certificate.getIsActive());
        } catch (Exception e) {
            // Only the message is logged, not the stack trace.
            logger.error("Failed to sign certificate {}: {}", requested.getFilename(), e.getMessage());
        }
    }
}
