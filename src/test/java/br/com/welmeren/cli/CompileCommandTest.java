package br.com.welmeren.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A ação compile, como o usuário a executa, contra o servidor substituto (stubs/), cujo estado fica
 * numa cópia de stubs/appserver numa pasta temporária.
 */
class CompileCommandTest {

	@TempDir
	Path dir;

	private Path rpo;

	private String output;

	@BeforeEach
	void server() throws IOException {
		Path home = Files.createDirectories(dir.resolve("server"));
		Files.copy(Paths.get("stubs/appserver/appserver.ini"), home.resolve("appserver.ini"));
		System.setProperty("appserver.home", home.toString());
		rpo = home.resolve("apo/p12.rpo");
		Files.createDirectories(dir.resolve("inc"));
		Files.write(dir.resolve("inc/msg.ch"), "#define MSG \"ok\"\n".getBytes(StandardCharsets.ISO_8859_1));
	}

	@Test
	void compilesEachSourceThenReportsItAlreadyCompiled() throws Exception {
		Path first = source("first.prw", "#include \"msg.ch\"\nUser Function First()\nReturn MSG\n");
		Path second = source("second.prw", "User Function Second()\nReturn .T.\n");
		String programs = first + ";" + second;

		assertEquals(0, compile(programs));
		assertTrue(output.contains("Compilado " + first + " (1/2). Ok."), output);
		assertTrue(output.contains("Compilado " + second + " (2/2). Ok."), output);
		String stored = new String(Files.readAllBytes(rpo), StandardCharsets.ISO_8859_1);
		assertEquals(2, count(stored, "(?m)^\\+ ADVPL .* (first|second)\\.prw$"), stored);
		assertTrue(stored.contains("Return \"ok\""), stored);

		assertEquals(0, compile(programs));
		assertTrue(output.contains("Ignorado") && !output.contains("). Ok."), output);
		assertEquals(stored, new String(Files.readAllBytes(rpo), StandardCharsets.ISO_8859_1));
	}

	@Test
	void selectedFileThatDoesNotExistIsAnError() throws Exception {
		Path missing = dir.resolve("src/missing.prw");

		assertEquals(1, compile(missing.toString()));
		assertTrue(output.contains("[ERRO]") && output.contains(missing.toString()), output);
		assertTrue(Files.notExists(rpo));
	}

	/**
	 * Executa a ação; o que ela imprime (o logger escreve em System.out e System.err) fica em
	 * {@link #output}.
	 */
	private int compile(String programs) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		System.setErr(System.out);
		try {
			return new CliApplication().run(new String[] { "compile", "-t", "AdvPL", "-s", "localhost", "-p", "1234",
					"-b", "7.00.170117A", "-e", "P12", "-u", "admin", "-w", "", "--includes",
					dir.resolve("inc").toString(), "--program", programs });
		} finally {
			System.setOut(out);
			System.setErr(err);
			output = buffer.toString();
		}
	}

	private Path source(String name, String text) throws IOException {
		Path file = dir.resolve("src").resolve(name);
		Files.createDirectories(file.getParent());
		return Files.write(file, text.getBytes(StandardCharsets.ISO_8859_1));
	}

	private static int count(String text, String regex) {
		int count = 0;
		for (Matcher matcher = Pattern.compile(regex).matcher(text); matcher.find();) {
			count++;
		}
		return count;
	}
}
