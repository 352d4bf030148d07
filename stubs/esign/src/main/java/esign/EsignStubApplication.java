/*
 * Stand-in for the e-signature server, which can't be had here. It really signs: each signer is a
 * PKCS12 file <nik>.p12 in signers.directory whose password is the signer's passphrase, and the PDF
 * gets a detached PKCS#7 signature, saved incrementally so that earlier signatures stay valid.
 */
package esign;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Calendar;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Answers POST /api/sign/pdf with 404 when the signer's file is missing and with 401 when loading
 * the keystore throws an IOException, which a wrong passphrase causes in PKCS12 loading. Otherwise
 * it uses the first alias in the keystore, signing with its key as SHA256withRSA, with the first
 * certificate of its chain as signer and the whole chain embedded.
 */
@SpringBootApplication
@RestController
public class EsignStubApplication {

    @Value("${signers.directory}")
    private String signersDirectory;

    public static void main(String[] args) {
        SpringApplication.run(EsignStubApplication.class, args);
    }

    @PostMapping("/api/sign/pdf")
    public ResponseEntity<byte[]> signPdf(@RequestParam MultipartFile file, @RequestParam String nik,
            @RequestParam String passphrase) throws Exception {
        Path signer = Paths.get(signersDirectory, nik + ".p12");
        if (!Files.isRegularFile(signer)) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).build();
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(signer)) {
            keyStore.load(in, passphrase.toCharArray());
        } catch (IOException e) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).build();
        }
        String alias = keyStore.aliases().nextElement();
        PrivateKey key = (PrivateKey) keyStore.getKey(alias, passphrase.toCharArray());
        Certificate[] chain = keyStore.getCertificateChain(alias);

        try (PDDocument document = Loader.loadPDF(file.getBytes())) {
            PDSignature signature = new PDSignature();
            signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
            signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
            signature.setName(nik);
            signature.setSignDate(Calendar.getInstance());
            document.addSignature(signature, content -> {
                try {
                    CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
                    generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                            new JcaDigestCalculatorProviderBuilder().build())
                            .build(new JcaContentSignerBuilder("SHA256withRSA").build(key), (X509Certificate) chain[0]));
                    generator.addCertificates(new JcaCertStore(Arrays.asList(chain)));
                    return generator.generate(new CMSProcessableByteArray(content.readAllBytes()), false).getEncoded();
                } catch (Exception e) {
                    throw new IOException(e);
                }
            });
            ByteArrayOutputStream signed = new ByteArrayOutputStream();
            document.saveIncremental(signed);
            return ResponseEntity.ok().contentType(MediaType.APPLICATION_PDF).body(signed.toByteArray());
        }
    }
}
