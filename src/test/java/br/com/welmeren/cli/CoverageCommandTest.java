package br.com.welmeren.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A ação coveragerecord, como o usuário a executa, contra o servidor substituto (stubs/) e o
 * SmartClient substituto (stubs/smartclient/smartclient, que roda a classe compilada em
 * target/classes). O servidor substituto executa o fonte que define a função de -sp, cada linha não
 * vazia em ordem; a cobertura deve conter exatamente essas linhas dos fontes de -f.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CoverageCommandTest extends ActionTestSupport {

	/**
	 * Made absolute from the test's working directory.
	 */
	private static final String SMARTCLIENT = Paths.get("stubs/smartclient/smartclient").toAbsolutePath().toString();

	/** Linhas executadas de first.prw: a 1 (#include) e a 4 ficam vazias depois do pré-processador. */
	private static final List<Integer> LINES_RUN = Arrays.asList(2, 3, 5, 6);

	private Path first;
	private Path second;
	private int port;

	@BeforeEach
	void compileTwoSources() throws Exception {
		first = source("first.prw",
				"#include \"msg.ch\"\nUser Function First()\n\tLocal x := 1\n\n\tx := Second(x)\nReturn MSG\n");
		second = source("second.prw", "Function Second(n)\n\tn++\nReturn n\n");
		assertEquals(0, compile(first + ";" + second), output);

		// A sessão de depuração escuta na porta do INI: uma porta livre, para não colidir com outra
		// execução dos testes.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Path ini = home.resolve("appserver.ini");
		String text = new String(Files.readAllBytes(ini), StandardCharsets.ISO_8859_1);
		// Only the exact text "Port=1234" is replaced. If the INI wrote it any other way, the port
		// would stay 1234.
		Files.write(ini, text.replace("Port=1234", "Port=" + port).getBytes(StandardCharsets.ISO_8859_1));
	}

	@Test
	void recordsTheLinesRunAsJson() throws Exception {
		Path json = dir.resolve("out/coverage.json");

		assertEquals(0, coverage(SMARTCLIENT, "-of", json.toString()), output);

		JsonObject session = JsonParser.parseString(new String(Files.readAllBytes(json), StandardCharsets.UTF_8))
				.getAsJsonObject();
		JsonArray resources = session.getAsJsonArray("resourceList");
		// Only first.prw is listed, even though -f names second.prw too.
		assertEquals(1, resources.size(), session.toString());
		JsonObject resource = resources.get(0).getAsJsonObject();
		assertEquals("first.prw", resource.get("resourceName").getAsString());
		List<Integer> lines = new ArrayList<>();
		for (JsonElement trace : resource.getAsJsonObject("sourceProcess").getAsJsonArray("traceList")) {
			lines.add(trace.getAsJsonObject().get("line").getAsInt());
		}
		assertEquals(LINES_RUN, lines);
	}

	@Test
	void recordsTheLinesRunInSqlite() throws Exception {
		Path database = dir.resolve("coverage.db");

		assertEquals(0, coverage(SMARTCLIENT, "-sqlite", "-of", database.toString()), output);

		List<String> rows = new ArrayList<>();
		// Needs an SQLite JDBC driver on the test classpath.
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + database);
				ResultSet result = connection.createStatement()
						.executeQuery("SELECT s.environmentName, r.resourceName, t.line FROM Trace t"
								+ " JOIN SourceProcess p ON p.id = t.sourceProcessId JOIN Resource r ON r.id = p.resourceId"
								+ " JOIN Session s ON s.id = p.sessionId ORDER BY t.line")) {
			while (result.next()) {
				rows.add(result.getString(1) + " " + result.getString(2) + " " + result.getInt(3));
			}
		}
		assertEquals(Arrays.asList("P12 first.prw 2", "P12 first.prw 3", "P12 first.prw 5", "P12 first.prw 6"), rows);
	}

	@Test
	void smartClientThatDoesNotExistIsAnError() throws Exception {
		String missing = dir.resolve("missing/smartclient").toString();

		assertEquals(1, coverage(missing, "-of", dir.resolve("coverage.json").toString()));
		assertTrue(output.contains("[ERRO]") && output.contains(missing), output);
	}

	/** coveragerecord da função U_First sobre os dois fontes, na porta livre. */
	private int coverage(String smartClient, String... options) throws Exception {
		List<String> args = new ArrayList<>(Arrays.asList("coveragerecord", "-t", "AdvPL", "-s", "localhost", "-p",
				String.valueOf(port), "-b", "7.00.170117A", "-e", "P12", "-u", "admin", "-w", "", "-sc", smartClient,
				"-sp", "U_First", "-f", first + "," + second));
		args.addAll(Arrays.asList(options));
		return run(args.toArray(new String[args.size()]));
	}
}
