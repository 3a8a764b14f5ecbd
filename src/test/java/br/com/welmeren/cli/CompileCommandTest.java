package br.com.welmeren.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * A ação compile, como o usuário a executa, contra o servidor substituto (stubs/), cujo estado fica
 * numa cópia de stubs/appserver numa pasta temporária.
 */
class CompileCommandTest extends ActionTestSupport {

	@Test
	void compilesEachSourceThenReportsItAlreadyCompiled() throws Exception {
		Path first = source("first.prw", "#include \"msg.ch\"\nUser Function First()\nReturn MSG\n");
		Path second = source("second.prw", "User Function Second()\nReturn .T.\n");
		String programs = first + ";" + second;

		assertEquals(0, compile(programs));
		assertTrue(output.contains("Compilado " + first + " (1/2). Ok."), output);
		assertTrue(output.contains("Compilado " + second + " (2/2). Ok."), output);
		String stored = rpoText();
		assertEquals(2, count(stored, "(?m)^\\+ ADVPL .* (first|second)\\.prw$"), stored);
		assertTrue(stored.contains("Return \"ok\""), stored);

		assertEquals(0, compile(programs));
		assertTrue(output.contains("Ignorado") && !output.contains("). Ok."), output);
		assertEquals(stored, rpoText());
	}

	@Test
	void selectedFileThatDoesNotExistIsAnError() throws Exception {
		Path missing = dir.resolve("src/missing.prw");

		assertEquals(1, compile(missing.toString()));
		assertTrue(output.contains("[ERRO]") && output.contains(missing.toString()), output);
		assertTrue(Files.notExists(rpo));
	}

	private static int count(String text, String regex) {
		int count = 0;
		for (Matcher matcher = Pattern.compile(regex).matcher(text); matcher.find();) {
			count++;
		}
		return count;
	}
}
