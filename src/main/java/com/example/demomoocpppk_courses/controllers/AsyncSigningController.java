/*
 * Exposes HTTP endpoints that choose certificates to sign and hand them to AsyncSigningService,
 * plus read-only endpoints for listing candidates and reporting progress. The status-driven
 * endpoints query CertificateRepository for certificates with a given status and isActive false,
 * and validate the NIK and passphrase. They then build a map response and pass the list, NIK and
 * passphrase to processMultipleCertificatesAsync. batch-sign and single-sign take their
 * certificates from the request body instead. The progress and status endpoints delegate to
 * SigningProgressService. The only shared state is the three injected beans; each request builds
 * its own response map.
 */
package com.example.demomoocpppk_courses.controllers;

import com.example.demomoocpppk_courses.models.Certificate;
import com.example.demomoocpppk_courses.payloads.requests.AsyncSigningRequest;
import com.example.demomoocpppk_courses.repositories.CertificateRepository;
import com.example.demomoocpppk_courses.services.signer.AsyncSigningService;
import com.example.demomoocpppk_courses.services.signer.SigningProgressService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every route below is relative to the base path in RequestMapping. Map-returning endpoints are
 * serialized by Spring, while batch-sign, single-sign and the echo route return plain strings.
 */
@RestController
@RequestMapping("/OAugBgiqr")
public class AsyncSigningController {

    /**
     * One static logger serves every request. Each handler logs a banner line, then logs its
     * response map at debug level, so debug output shows the full body sent to the client.
     */
    private static final Logger logger = LoggerFactory.getLogger(AsyncSigningController.class);

    /**
     * Receives the certificate lists from every signing endpoint. The controller only starts the
     * work there and reports what it handed over.
     */
    @Autowired
    private AsyncSigningService asyncSigningService;
    
    /**
     * Used only by the progress and status/all endpoints, which return its result unchanged as the
     * response body.
     */
    @Autowired
    private SigningProgressService signingProgressService;
    
    /**
     * Supplies candidate certificates for the status-driven endpoints. Every lookup in this class
     * asks for the requested status with isActive false.
     */
    @Autowired
    private CertificateRepository certificateRepository;

    /**
     * Tandatangani semua sertifikat dari database dengan status tertentu
     *
     * @param status   Status sertifikat yang akan ditandatangani (3,4,5)
     * @param nik      NIK untuk penandatanganan
     * @param passphrase Passphrase untuk penandatanganan
     * @return Response dengan status proses
     */
    @PostMapping("/sign-certificates-by-status")
    public ResponseEntity<Map<String, Object>> signCertificatesByStatus(
            @RequestParam Integer status,
            @RequestParam String nik,
            @RequestParam String passphrase) {
        
        // The map is filled step by step, and each early return sends only the keys set so far.
        // Validation errors therefore carry just success and message.
        Map<String, Object> response = new HashMap<>();
        
        // Log request details
        logger.info("=== SIGN CERTIFICATES BY STATUS REQUEST ===");
        // Only status and NIK are written to the log. The passphrase appears in no log line in
        // this class.
        logger.info("Status: {}, NIK: {}", status, nik);
        
        // A missing status is answered with 400 before any repository call is made.
        if (status == null) {
            response.put("success", false);
            response.put("message", "Status is required");
            logger.warn("RESPONSE - Status is required");
            logger.debug("Response body: {}", response);
            return ResponseEntity.badRequest().body(response);
        }
        
        // Blank strings count as missing: a value of three spaces trims to empty and gets the same
        // 400 as null.
        if (nik == null || nik.trim().isEmpty()) {
            response.put("success", false);
            response.put("message", "NIK is required");
            logger.warn("RESPONSE - NIK is required");
            logger.debug("Response body: {}", response);
            return ResponseEntity.badRequest().body(response);
        }
        
        if (passphrase == null || passphrase.trim().isEmpty()) {
            response.put("success", false);
            response.put("message", "Passphrase is required");
            logger.warn("RESPONSE - Passphrase is required");
            logger.debug("Response body: {}", response);
            return ResponseEntity.badRequest().body(response);
        }
        
        // Exceptions from the lookup or from handing the list to the signing service end in the
        // catch below, which answers with HTTP 500.
        try {
            // Cari sertifikat berdasarkan status dengan isActive false
            List<Certificate> certificates = certificateRepository.findByIsActive(status, false);
            
            // An empty result is not treated as a client error. It returns 200 with success false
            // and certificatesCount 0, so callers must read the success flag, not just the HTTP
            // code.
            if (certificates == null || certificates.isEmpty()) {
                response.put("success", false);
                response.put("message", "No certificates found with status: " + status);
                response.put("certificatesCount", 0);
                response.put("status", status);
                
                logger.warn("RESPONSE - No certificates found with status: {}", status);
                logger.debug("Response body: {}", response);
                return ResponseEntity.ok(response);
            }
            
            // The success body is built and logged before the signing service is called. startTime
            // therefore marks when the request was accepted, not when signing finished.
            response.put("success", true);
            // With two matching certificates and status 3, this reads "Starting to sign 2
            // certificate(s) with status 3". certificateList then holds the two filenames in
            // repository order.
            response.put("message", String.format("Starting to sign %d certificate(s) with status %d", certificates.size(), status));
            response.put("certificatesCount", certificates.size());
            response.put("status", status);
            response.put("startTime", System.currentTimeMillis());
            
            // Tambahkan informasi sertifikat yang akan diproses
            response.put("certificateList", certificates.stream()
                .map(Certificate::getFilename)
                .toArray());
            
            // This log line is written before processMultipleCertificatesAsync is called. It
            // appears even if that call then throws.
            logger.info("RESPONSE - Starting to sign {} certificate(s) with status {}", certificates.size(), status);
            logger.debug("Response body: {}", response);
            
            // Mulai proses penandatanganan async
            asyncSigningService.processMultipleCertificatesAsync(certificates, nik, passphrase);
            
            // 202 Accepted signals that signing has only been started. The outcome is checked
            // later through the progress endpoints.
            return ResponseEntity.accepted().body(response);
            
        } catch (Exception e) {
            // If the signing service throws, the map already holds the success fields. These puts
            // overwrite only success and message and add error. The 500 body can therefore still
            // include certificatesCount, status, startTime and certificateList from the earlier
            // puts.
            response.put("success", false);
            response.put("message", "Failed to start signing process: " + e.getMessage());
            response.put("error", e.toString());
            
            // SLF4J treats the trailing exception argument as the throwable rather than a
            // placeholder value. The {} is filled with the message, and the full stack trace is
            // logged too.
            logger.error("RESPONSE - Error: {}", e.getMessage(), e);
            logger.debug("Response body: {}", response);
            return ResponseEntity.internalServerError().body(response);
        }
    }

    /**
     * Endpoint khusus untuk melihat status sertifikat yang tersedia
     */
    @GetMapping("/available-certificates")
    public ResponseEntity<Map<String, Object>> getAvailableCertificates(
            @RequestParam(required = false, defaultValue = "3") Integer status) {
        
        Map<String, Object> response = new HashMap<>();
        
        logger.info("=== GET AVAILABLE CERTIFICATES REQUEST ===");
        logger.info("Status: {}", status);
        
        try {
            // Unlike the signing endpoints, an empty or null result still returns success true,
            // with count 0 and an empty list, so the body always has both keys.
            List<Certificate> certificates = certificateRepository.findByIsActive(status, false);
            
            response.put("success", true);
            response.put("status", status);
            response.put("certificatesCount", certificates != null ? certificates.size() : 0);
            // Full Certificate objects are returned here, not just filenames, so every serialized
            // field of Certificate appears in the body.
            response.put("certificates", certificates != null ? certificates : new ArrayList<>());
            
            // The null guard is repeated so the logged count matches the certificatesCount key: 0
            // when the repository returns null.
            logger.info("RESPONSE - Found {} available certificates with status {}", 
                certificates != null ? certificates.size() : 0, status);
            logger.debug("Response body: {}", response);
            return ResponseEntity.ok(response);
            
        } catch (Exception e) {
            response.put("success", false);
            response.put("message", "Failed to get available certificates: " + e.getMessage());
            response.put("error", e.toString());
            
            logger.error("RESPONSE - Error: {}", e.getMessage(), e);
            logger.debug("Response body: {}", response);
            return ResponseEntity.internalServerError().body(response);
        }
    }

    /**
     * Endpoint untuk melihat informasi status sertifikat
     */
    @GetMapping("/certificate-status-info")
    public ResponseEntity<Map<String, Object>> getCertificateStatusInfo() {
        Map<String, Object> response = new HashMap<>();
        
        logger.info("=== GET CERTIFICATE STATUS INFO REQUEST ===");
        
        // LinkedHashMap keeps insertion order, so the codes appear as 3, 4, 5 in the serialized
        // body. The labels are fixed text, not read from the database.
        response.put("statusCodes", new LinkedHashMap<Integer, String>() {{
            put(3, "Menunggu tanda tangan kedua (esign_kedua)");
            put(4, "Menunggu tanda tangan pertama (esign_pertama)");
            put(5, "Sudah ditandatangani");
        }});
        
        // Describes endpoint names under this controller's base path, also in insertion order. The
        // map is static text and is not built from the actual request mappings.
        response.put("endpoints", new LinkedHashMap<String, String>() {{
            put("auto-sign", "POST - Otomatis menandatangani semua sertifikat dengan status tertentu");
            put("sign-certificates-by-status", "POST - Menandatangani sertifikat dengan status spesifik");
            put("available-certificates", "GET - Melihat daftar sertifikat yang tersedia");
            put("batch-sign", "POST - Menandatangani kumpulan sertifikat dari request body");
            put("single-sign", "POST - Menandatangani sertifikat tunggal");
        }});
        
        logger.info("RESPONSE - Certificate status info");
        logger.debug("Response body: {}", response);
        return ResponseEntity.ok(response);
    }

    /**
     * Endpoint untuk loop dan tandatangani sertifikat
     * @param status Status sertifikat yang akan ditandatangani (default: 3)
     * @param nik NIK untuk penandatanganan
     * @param passphrase Passphrase untuk penandatanganan
     * @param limit Batas maksimal sertifikat yang akan diproses (default: 10)
     * @return Response dengan status proses
     */
    @PostMapping("/loop-and-sign")
    public ResponseEntity<Map<String, Object>> loopAndSign(
            @RequestParam(required = false, defaultValue = "3") Integer status,
            @RequestParam String nik,
            @RequestParam String passphrase,
            @RequestParam(required = false, defaultValue = "10") Integer limit) {
        
        Map<String, Object> response = new HashMap<>();
        
        // Log request details
        logger.info("=== LOOP AND SIGN REQUEST ===");
        // When omitted, limit and status arrive already defaulted by Spring to 10 and 3.
        logger.info("Status: {}, NIK: {}, Limit: {}", status, nik, limit);
        
        // Validasi parameter
        if (nik == null || nik.trim().isEmpty()) {
            response.put("success", false);
            response.put("message", "NIK is required");
            logger.warn("RESPONSE - NIK is required");
            logger.debug("Response body: {}", response);
            return ResponseEntity.badRequest().body(response);
        }
        
        if (passphrase == null || passphrase.trim().isEmpty()) {
            response.put("success", false);
            response.put("message", "Passphrase is required");
            logger.warn("RESPONSE - Passphrase is required");
            logger.debug("Response body: {}", response);
            return ResponseEntity.badRequest().body(response);
        }
        
        // Rejects zero and negative limits up front. Without this check, 0 would start signing an
        // empty list. A negative value would make Stream.limit throw IllegalArgumentException
        // inside the try, producing a 500 instead of a 400.
        if (limit <= 0) {
            response.put("success", false);
            response.put("message", "Limit harus lebih dari 0");
            logger.warn("RESPONSE - Limit must be greater than 0");
            logger.debug("Response body: {}", response);
            return ResponseEntity.badRequest().body(response);
        }
        
        try {
            // Cari sertifikat berdasarkan status dengan isActive false
            List<Certificate> allCertificates = certificateRepository.findByIsActive(status, false);
            
            // Follows the same empty-result rule as the other status endpoints: 200 with success
            // false. This variant does not echo status in that body.
            if (allCertificates == null || allCertificates.isEmpty()) {
                response.put("success", false);
                response.put("message", "No certificates found with status: " + status);
                response.put("certificatesCount", 0);
                
                logger.warn("RESPONSE - No certificates found with status: {}", status);
                logger.debug("Response body: {}", response);
                return ResponseEntity.ok(response);
            }
            
            // Batasi jumlah sertifikat yang akan diproses
            List<Certificate> certificatesToProcess = allCertificates.stream()
                .limit(limit)
                .collect(Collectors.toList());
            
            // Stream.limit keeps repository order, so the first limit rows returned are the ones
            // signed. With 25 matches and limit 10, certificatesCount is 10 and totalAvailable is
            // 25. With 4 matches, the limit has no effect and both are 4.
            response.put("success", true);
            response.put("message", String.format("Starting to loop and sign %d certificate(s)", certificatesToProcess.size()));
            response.put("certificatesCount", certificatesToProcess.size());
            response.put("totalAvailable", allCertificates.size());
            response.put("status", status);
            response.put("limit", limit);
            response.put("startTime", System.currentTimeMillis());
            
            logger.info("RESPONSE - Starting to loop and sign {} certificate(s) (limit: {}, total available: {})", 
                certificatesToProcess.size(), limit, allCertificates.size());
            logger.debug("Response body: {}", response);
            
            // Mulai proses penandatanganan async
            asyncSigningService.processMultipleCertificatesAsync(certificatesToProcess, nik, passphrase);
            
            // Only the trimmed list is passed on. Certificates beyond the limit stay unprocessed
            // until a later call selects them.
            return ResponseEntity.accepted().body(response);
            
        } catch (Exception e) {
            response.put("success", false);
            response.put("message", "Failed to start loop and sign process: " + e.getMessage());
            response.put("error", e.toString());
            
            logger.error("RESPONSE - Error: {}", e.getMessage(), e);
            logger.debug("Response body: {}", response);
            return ResponseEntity.internalServerError().body(response);
        }
    }

    /**
     * Endpoint alias untuk auto-sign dengan path yang lebih simpel
     * Menggunakan /auto-sign sebagai alias untuk auto-sign-from-database
     */
    @PostMapping("/auto-sign")
    public ResponseEntity<Map<String, Object>> autoSign(
            @RequestParam Integer status,
            @RequestParam String nik,
            @RequestParam String passphrase) {
        
        // Logs its own banner, then relies on autoSignFromDatabase for validation, lookup and the
        // response. One call here therefore writes both banners to the log, and both routes return
        // identical bodies.
        logger.info("=== AUTO SIGN REQUEST (alias) ===");
        logger.info("Status: {}, NIK: {}", status, nik);
        
        // Delegate ke method autoSignFromDatabase untuk konsistensi
        return autoSignFromDatabase(status, nik, passphrase);
    }
    
    /**
     * Endpoint untuk auto-sign semua sertifikat di database tanpa perlu input certificate list
     * @param status Status sertifikat yang akan ditandatangani
     * @param nik NIK untuk penandatanganan
     * @param passphrase Passphrase untuk penandatanganan
     * @return Response dengan status proses
     */
    @PostMapping("/auto-sign-from-database")
    public ResponseEntity<Map<String, Object>> autoSignFromDatabase(
            @RequestParam Integer status,
            @RequestParam String nik,
            @RequestParam String passphrase) {
        
        // Unlike signCertificatesByStatus, this handler checks only NIK and passphrase before the
        // repository lookup.
        Map<String, Object> response = new HashMap<>();
        
        // Log request details
        logger.info("=== AUTO SIGN FROM DATABASE REQUEST ===");
        logger.info("Status: {}, NIK: {}", status, nik);
        
        // Validasi parameter
        if (nik == null || nik.trim().isEmpty()) {
            response.put("success", false);
            response.put("message", "NIK is required");
            logger.warn("RESPONSE - NIK is required");
            logger.debug("Response body: {}", response);
            return ResponseEntity.badRequest().body(response);
        }
        
        if (passphrase == null || passphrase.trim().isEmpty()) {
            response.put("success", false);
            response.put("message", "Passphrase is required");
            logger.warn("RESPONSE - Passphrase is required");
            logger.debug("Response body: {}", response);
            return ResponseEntity.badRequest().body(response);
        }
        
        try {
            // Cari semua sertifikat berdasarkan status dengan isActive false
            List<Certificate> certificates = certificateRepository.findByIsActive(status, false);
            
            // The empty-result body has success false and certificatesCount 0 under HTTP 200, with
            // no status key.
            if (certificates == null || certificates.isEmpty()) {
                response.put("success", false);
                response.put("message", "No certificates found with status: " + status);
                response.put("certificatesCount", 0);
                
                logger.warn("RESPONSE - No certificates found with status: {}", status);
                logger.debug("Response body: {}", response);
                return ResponseEntity.ok(response);
            }
            
            // Besides the count and start time, this body echoes the status and the NIK back to
            // the caller.
            response.put("success", true);
            response.put("message", "Auto signing process started");
            response.put("certificatesCount", certificates.size());
            response.put("status", status);
            response.put("nik", nik);
            response.put("startTime", System.currentTimeMillis());
            
            logger.info("RESPONSE - Auto signing process started for {} certificates", certificates.size());
            logger.debug("Response body: {}", response);
            
            // Mulai proses penandatanganan async
            asyncSigningService.processMultipleCertificatesAsync(certificates, nik, passphrase);
            
            // Returns 200 OK rather than the 202 used by sign-certificates-by-status and
            // loop-and-sign, although the work is started the same way.
            return ResponseEntity.ok(response);
            
        } catch (Exception e) {
            // These puts overwrite success and message on a map that may already hold
            // certificatesCount, status, nik and startTime from the success path.
            response.put("success", false);
            response.put("message", "Failed to start auto signing process: " + e.getMessage());
            response.put("error", e.toString());
            
            logger.error("RESPONSE - Error: {}", e.getMessage(), e);
            logger.debug("Response body: {}", response);
            return ResponseEntity.internalServerError().body(response);
        }
    }
    
    /**
     * Menandatangani kumpulan sertifikat secara asynchronous
     * 
     * @param request Request body yang berisi daftar sertifikat, NIK, dan passphrase
     * @return Response dengan status proses
     */
    @PostMapping("/batch-sign")
    public ResponseEntity<String> batchSignCertificates(@RequestBody AsyncSigningRequest request) {
        // Validasi request
        if (request.getCertificates() == null || request.getCertificates().isEmpty()) {
            // Returns plain-text bodies, unlike the map responses of the status endpoints. Checks
            // run in the order certificates, NIK, passphrase, and only the first failure is
            // reported.
            return ResponseEntity.badRequest().body("Certificate list cannot be empty");
        }
        
        if (request.getNik() == null || request.getNik().trim().isEmpty()) {
            return ResponseEntity.badRequest().body("NIK is required");
        }
        
        if (request.getPassphrase() == null || request.getPassphrase().trim().isEmpty()) {
            return ResponseEntity.badRequest().body("Passphrase is required");
        }
        
        // Certificates come straight from the request body and are passed on without a repository
        // lookup. Their status and isActive values are whatever the client sent.
        try {
            // Mulai proses penandatanganan async
            asyncSigningService.processMultipleCertificatesAsync(
                request.getCertificates(), 
                request.getNik(), 
                request.getPassphrase()
            );
            
            // The count comes from the request list: two certificates produce "Batch signing
            // process started for 2 certificates." followed by the fixed hint text.
            return ResponseEntity.ok(
                String.format("Batch signing process started for %d certificates. " +
                             "The process will run asynchronously. Check individual certificate status for progress.",
                             request.getCertificates().size())
            );
            
        } catch (Exception e) {
            // Only the exception message is returned. This handler does not log, so the failure
            // leaves no trace in this controller's log.
            return ResponseEntity.internalServerError()
                .body("Failed to start batch signing process: " + e.getMessage());
        }
    }

    /**
     * Menandatangani satu sertifikat secara asynchronous
     * 
     * @param certificate Data sertifikat
     * @param nik NIK untuk penandatanganan
     * @param passphrase Passphrase untuk penandatanganan
     * @return Response dengan status proses
     */
    @PostMapping("/single-sign")
    public ResponseEntity<String> signSingleCertificate(
            @RequestBody Certificate certificate,
            @RequestParam String nik,
            @RequestParam String passphrase) {
        
        // Only a null filename is rejected. An empty filename passes through to
        // signSingleCertificateAsync.
        if (certificate == null || certificate.getFilename() == null) {
            return ResponseEntity.badRequest().body("Certificate with valid filename is required");
        }
        
        if (nik == null || nik.trim().isEmpty()) {
            return ResponseEntity.badRequest().body("NIK is required");
        }
        
        if (passphrase == null || passphrase.trim().isEmpty()) {
            return ResponseEntity.badRequest().body("Passphrase is required");
        }
        
        try {
            // Mulai proses penandatanganan async
            asyncSigningService.signSingleCertificateAsync(certificate, nik, passphrase);
            
            // The filename is echoed in the message. For example, certificate_001 produces
            // "Signing process started for certificate: certificate_001." followed by the hint
            // text.
            return ResponseEntity.ok(
                String.format("Signing process started for certificate: %s. " +
                             "The process will run asynchronously. Check certificate status for progress.",
                             certificate.getFilename())
            );
            
        } catch (Exception e) {
            // Returns a plain-text 500 with the exception message, the same as batch-sign. Nothing
            // is logged here.
            return ResponseEntity.internalServerError()
                .body("Failed to start signing process: " + e.getMessage());
        }
    }

    /**
     * Contoh request body untuk batch-sign endpoint
     */
    @PostMapping("/example-payload")
    public ResponseEntity<AsyncSigningRequest> getExamplePayload() {
        // Builds a fixed sample body in the shape batch-sign reads through AsyncSigningRequest.
        // Nothing is read from or written to the database.
        AsyncSigningRequest example = new AsyncSigningRequest();
        example.setNik("1234567890123456");
        example.setPassphrase("password123");
        
        // Each sample certificate sets only filename, nama and nip. Other Certificate fields keep
        // their default values in the serialized output.
        Certificate cert1 = new Certificate();
        cert1.setFilename("certificate_001");
        cert1.setNama("John Doe");
        cert1.setNip("198001012005011001");
        
        Certificate cert2 = new Certificate();
        cert2.setFilename("certificate_002");
        cert2.setNama("Jane Smith");
        cert2.setNip("198502022006022002");
        
        example.setCertificates(Arrays.asList(cert1, cert2));
        
        return ResponseEntity.ok(example);
    }
    
    /**
     * Mendapatkan progress penandatanganan untuk sertifikat tertentu
     * 
     * @param filenames Daftar nama file sertifikat
     * @return Progress penandatanganan
     */
    @GetMapping("/progress")
    public ResponseEntity<Map<String, Object>> getSigningProgress(@RequestParam List<String> filenames) {
        // Spring binds filenames from a comma-separated value or from repeated parameters into the
        // list. The service's map is returned unchanged.
        try {
            Map<String, Object> progress = signingProgressService.getSigningProgress(filenames);
            return ResponseEntity.ok(progress);
        } catch (Exception e) {
            // On failure the body has only an error key, without the success flag used by the
            // other map responses.
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("error", "Failed to get progress: " + e.getMessage());
            return ResponseEntity.internalServerError().body(errorMap);
        }
    }
    
    /**
     * Mendapatkan progress penandatanganan untuk semua sertifikat
     * 
     * @return Progress semua sertifikat
     */
    @GetMapping("/status/all")
    public ResponseEntity<Map<String, Object>> getAllSigningStatus() {
        // Uses the same pass-through and error shape as the progress endpoint, but with no
        // filename filter.
        try {
            Map<String, Object> status = signingProgressService.getAllSigningStatus();
            return ResponseEntity.ok(status);
        } catch (Exception e) {
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("error", "Failed to get status: " + e.getMessage());
            return ResponseEntity.internalServerError().body(errorMap);
        }
    }

    /**
     * Returns the raw request body unchanged with a text/plain content type.
     */
    @PostMapping(value = "/path-post-method-name", produces = MediaType.TEXT_PLAIN_VALUE)
    public String postMethodName(@RequestBody String entity) {
        return entity;
    }    

    @GetMapping("/path-get-method-name")
    public String getMethodName(@RequestParam String param) {
        return "";
    }
    

}
