/*
 * Integration tests for the /OAugBgiqr endpoints run in the full Spring context against the
 * configured database, with a local HttpServer playing the e-signature server. Each test empties
 * the certificate table, inserts rows by SQL, and writes a matching PDF file into a temporary
 * directory. For the signing endpoints, each test waits for the async task to finish before it
 * checks status codes and file contents. The fake server echoes the multipart request back as the
 * signed PDF, so the rewritten file shows exactly what the service sent.
 */
package com.example.demomoocpppk_courses.controllers;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.demomoocpppk_courses.repositories.CertificateRepository;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class AsyncSigningControllerTest {

    private static Path directory;

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private CertificateRepository certificateRepository;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ThreadPoolTaskExecutor executor;

    /** Answers /api/sign/pdf with the request it got, or 401 for the passphrase "wrong". */
    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) throws Exception {
        directory = Files.createTempDirectory("certificates");
        // Port 0 picks a free port; the real port is read after start to build esign.url.
        HttpServer esign = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        esign.createContext("/api/sign/pdf", exchange -> {
            byte[] request = exchange.getRequestBody().readAllBytes();
            // In a multipart body a field's value sits between a blank line and the next CRLF, so
            // this matches only a field whose value is exactly wrong.
            boolean refused = new String(request, StandardCharsets.UTF_8).contains("\r\n\r\nwrong\r\n");
            // A length of -1 tells HttpServer there is no body; otherwise the length is that of
            // the echoed request.
            exchange.sendResponseHeaders(refused ? 401 : 200, refused ? -1 : request.length);
            exchange.getResponseBody().write(refused ? new byte[0] : request);
            exchange.close();
        });
        esign.start();
        registry.add("esign.url", () -> "http://localhost:" + esign.getAddress().getPort());
        registry.add("certificate.directory", directory::toString);
    }

    @BeforeEach
    void empty() {
        // Only the table is emptied; PDF files from earlier tests stay in the directory until
        // insert overwrites them.
        certificateRepository.deleteAll();
    }

    private void insert(String filename, int status, boolean deleted, int day) throws Exception {
        // SQL is used because the entity has no setters for isDeleted or createdAt, which these
        // tests must control.
        jdbc.update("INSERT INTO certificate (filename, nama, nip, is_active, is_deleted, created_at) VALUES (?, ?, ?, ?, ?, ?)",
                filename, "Nama", "1980", status, deleted, LocalDateTime.of(2026, 1, day, 0, 0));
        // The content "%PDF <name>" lets a test tell the original file apart from the echoed
        // answer.
        Files.writeString(directory.resolve(filename + ".pdf"), "%PDF " + filename);
    }

    private int statusOf(String filename) {
        return certificateRepository.findByFilename(filename).get().getIsActive();
    }

    private String file(String filename) throws Exception {
        return Files.readString(directory.resolve(filename + ".pdf"));
    }

    /** Performs a request that starts one signing task and waits until that task has ended. */
    private ResultActions signing(MockHttpServletRequestBuilder request) throws Exception {
        // Counts completed tasks before the request, then polls every 20 ms for up to 500 rounds
        // (about 10 s) until the count grows. If no task is started, it simply waits the full time
        // and returns. It waits for one task only.
        long before = executor.getThreadPoolExecutor().getCompletedTaskCount();
        ResultActions result = mockMvc.perform(request);
        for (int i = 0; i < 500 && executor.getThreadPoolExecutor().getCompletedTaskCount() == before; i++) {
            Thread.sleep(20);
        }
        return result;
    }

    @Test
    void availableCertificatesListsUndeletedRowsOfTheStatusOldestFirst() throws Exception {
        insert("newer", 3, false, 2);
        insert("older", 3, false, 1);
        insert("deleted", 3, true, 1);
        insert("first", 4, false, 1);
        // Only undeleted status-3 rows are expected, oldest first: older (day 1) before newer (day
        // 2). The deleted row and the status-4 row are left out.
        mockMvc.perform(get("/OAugBgiqr/available-certificates")).andExpect(status().isOk())
                .andExpect(jsonPath("$.certificatesCount").value(2))
                .andExpect(jsonPath("$.certificates[0].filename").value("older"))
                .andExpect(jsonPath("$.certificates[1].filename").value("newer"));
    }

    @Test
    void infoExamplePayloadAndPathMethodsAnswer() throws Exception {
        mockMvc.perform(get("/OAugBgiqr/certificate-status-info")).andExpect(status().isOk())
                .andExpect(jsonPath("$.statusCodes.5").value("Sudah ditandatangani"));
        mockMvc.perform(post("/OAugBgiqr/example-payload")).andExpect(status().isOk())
                .andExpect(jsonPath("$.nik").value("1234567890123456"))
                .andExpect(jsonPath("$.certificates[1].filename").value("certificate_002"));
        mockMvc.perform(post("/OAugBgiqr/path-post-method-name").content("hello"))
                .andExpect(content().string("hello"));
        // Even when text/html is preferred, the answer is expected to come back as text/plain.
        mockMvc.perform(post("/OAugBgiqr/path-post-method-name").content("<b>hello</b>")
                        .accept(MediaType.TEXT_HTML, MediaType.ALL))
                .andExpect(content().contentTypeCompatibleWith(MediaType.TEXT_PLAIN));
        mockMvc.perform(get("/OAugBgiqr/path-get-method-name").param("param", "x"))
                .andExpect(status().isOk()).andExpect(content().string(""));
    }

    @Test
    void progressCountsSignedWaitingAndUnknownFilenames() throws Exception {
        insert("signed", 5, false, 1);
        insert("waiting", 4, false, 1);
        mockMvc.perform(get("/OAugBgiqr/progress").param("filenames", "signed,waiting,unknown"))
                .andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.signed").value(1))
                .andExpect(jsonPath("$.waiting").value(1)).andExpect(jsonPath("$.notFound").value(1))
                .andExpect(jsonPath("$.certificates.waiting").value(4))
                .andExpect(jsonPath("$.certificates.unknown").value("NOT_FOUND"));
    }

    @Test
    void statusAllCountsEachStatusWithoutDeletedRows() throws Exception {
        insert("a", 4, false, 1);
        insert("b", 5, false, 1);
        insert("c", 5, false, 1);
        insert("d", 5, true, 1);
        mockMvc.perform(get("/OAugBgiqr/status/all")).andExpect(jsonPath("$.byStatus.4").value(1))
                .andExpect(jsonPath("$.byStatus.3").value(0)).andExpect(jsonPath("$.byStatus.5").value(2))
                .andExpect(jsonPath("$.total").value(3));
    }

    @Test
    void signCertificatesByStatusSignsEveryWaitingCertificate() throws Exception {
        insert("a", 4, false, 1);
        insert("b", 4, false, 2);
        // Because the server echoes the request, file a afterwards holds the file field name, the
        // original PDF text and the nik.
        signing(post("/OAugBgiqr/sign-certificates-by-status").param("status", "4").param("nik", "123").param("passphrase", "ok"))
                .andExpect(status().isAccepted()).andExpect(jsonPath("$.certificatesCount").value(2));
        assertThat(statusOf("a")).isEqualTo(3);
        assertThat(statusOf("b")).isEqualTo(3);
        assertThat(file("a")).contains("name=\"file\"", "%PDF a", "123");
        // A blank passphrase is expected to be refused with 400 before any task starts, so this
        // call doesn't wait.
        mockMvc.perform(post("/OAugBgiqr/sign-certificates-by-status").param("status", "4").param("nik", "123").param("passphrase", " "))
                .andExpect(status().isBadRequest());
    }

    @Test
    void loopAndSignSignsNoMoreThanTheLimitOldestFirst() throws Exception {
        insert("newest", 3, false, 3);
        insert("oldest", 3, false, 1);
        insert("middle", 3, false, 2);
        // With a limit of 2 out of 3 available rows, the two oldest go from 3 to 5 and the newest
        // stays at 3.
        signing(post("/OAugBgiqr/loop-and-sign").param("nik", "123").param("passphrase", "ok").param("limit", "2"))
                .andExpect(status().isAccepted()).andExpect(jsonPath("$.totalAvailable").value(3));
        assertThat(statusOf("oldest")).isEqualTo(5);
        assertThat(statusOf("middle")).isEqualTo(5);
        assertThat(statusOf("newest")).isEqualTo(3);
        mockMvc.perform(post("/OAugBgiqr/loop-and-sign").param("nik", "123").param("passphrase", "ok").param("limit", "0"))
                .andExpect(status().isBadRequest());
    }

    @Test
    void autoSignFromDatabaseAndItsAliasMoveTheStatusOn() throws Exception {
        insert("a", 4, false, 1);
        // The row goes from 4 to 3 here; the second call, with status 3, takes it on to 5.
        signing(post("/OAugBgiqr/auto-sign-from-database").param("status", "4").param("nik", "123").param("passphrase", "ok"))
                .andExpect(status().isOk());
        assertThat(statusOf("a")).isEqualTo(3);
        signing(post("/OAugBgiqr/auto-sign").param("status", "3").param("nik", "123").param("passphrase", "ok"))
                .andExpect(status().isOk());
        assertThat(statusOf("a")).isEqualTo(5);
    }

    @Test
    void batchSignSignsTheListedCertificates() throws Exception {
        insert("a", 4, false, 1);
        insert("b", 3, false, 1);
        // missing has no row, so its sign call fails and is logged, while a and b are still
        // signed. One task signs the whole list, so signing() waits for all three.
        signing(post("/OAugBgiqr/batch-sign").contentType(MediaType.APPLICATION_JSON)
                .content("{\"certificates\":[{\"filename\":\"a\"},{\"filename\":\"missing\"},{\"filename\":\"b\"}],\"nik\":\"123\",\"passphrase\":\"ok\"}"))
                .andExpect(status().isOk());
        assertThat(statusOf("a")).isEqualTo(3);
        assertThat(statusOf("b")).isEqualTo(5);
        mockMvc.perform(post("/OAugBgiqr/batch-sign").contentType(MediaType.APPLICATION_JSON)
                .content("{\"certificates\":[],\"nik\":\"123\",\"passphrase\":\"ok\"}")).andExpect(status().isBadRequest());
    }

    @Test
    void singleSignSignsOneAndARefusedSignatureChangesNothing() throws Exception {
        insert("a", 4, false, 1);
        // The fake server answers 401 to the passphrase wrong, so the row stays at 4 and the file
        // keeps its original text.
        signing(post("/OAugBgiqr/single-sign").param("nik", "123").param("passphrase", "wrong")
                .contentType(MediaType.APPLICATION_JSON).content("{\"filename\":\"a\"}")).andExpect(status().isOk());
        assertThat(statusOf("a")).isEqualTo(4);
        assertThat(file("a")).isEqualTo("%PDF a");
        signing(post("/OAugBgiqr/single-sign").param("nik", "123").param("passphrase", "ok")
                .contentType(MediaType.APPLICATION_JSON).content("{\"filename\":\"a\"}")).andExpect(status().isOk());
        assertThat(statusOf("a")).isEqualTo(3);
    }
}
