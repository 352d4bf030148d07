/*
 * Checks the two status queries against the configured database, not an embedded replacement.
 * findByIsActive should return at most 500 undeleted rows with the given status, oldest first,
 * while findAllByIsActive returns them all.
 */
package com.example.demomoocpppk_courses.repositories;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;
import org.springframework.jdbc.core.JdbcTemplate;

@DataJpaTest
@AutoConfigureTestDatabase(replace = AutoConfigureTestDatabase.Replace.NONE)
class CertificateRepositoryTest {

    @Autowired
    private CertificateRepository certificateRepository;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void findByIsActiveKeepsStatusLeavesOutDeletedAndStopsAt500WhileFindAllHasNoCap() {
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < 501; i++) {
            // 501 status-3 rows one minute apart, so c0 is the oldest and the 500 cap leaves out
            // exactly one row.
            rows.add(new Object[] {"c" + i, 3, false, LocalDateTime.of(2026, 1, 1, 0, 0).plusMinutes(i)});
        }
        // Both of these rows are older than c0, so either one would come first if its filter on
        // deletion or status failed.
        rows.add(new Object[] {"deleted", 3, true, LocalDateTime.of(2025, 1, 1, 0, 0)});
        rows.add(new Object[] {"other", 4, false, LocalDateTime.of(2025, 1, 1, 0, 0)});
        jdbc.batchUpdate("INSERT INTO certificate (filename, is_active, is_deleted, created_at) VALUES (?, ?, ?, ?)", rows);

        assertThat(certificateRepository.findByIsActive(3, false)).hasSize(500)
                .allMatch(c -> c.getIsActive() == 3 && !c.getIsDeleted());
        assertThat(certificateRepository.findByIsActive(3, false).get(0).getFilename()).isEqualTo("c0");
        assertThat(certificateRepository.findAllByIsActive(3, false)).hasSize(501);
    }
}
