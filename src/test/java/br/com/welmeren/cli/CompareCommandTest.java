/*
 * Runs compare after compiling sources into the stub server's RPO: exit 0 and "Igual" when a
 * source matches what was compiled, exit 1 and "Diferente" when it was edited afterwards, and exit
 * 1 with an error but no result for a missing file.
 */
package br.com.welmeren.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * A ação compare, como o usuário a executa, contra o servidor substituto (stubs/).
 */
class CompareCommandTest extends ActionTestSupport {

	@Test
	void unchangedSourceIsEqualAndEditedSourceIsDifferent() throws Exception {
		Path first = source("first.prw", "User Function First()\nReturn .T.\n");
		Path second = source("second.prw", "User Function Second()\nReturn .T.\n");
		assertEquals(0, compile(first + ";" + second));
		// Rewrites second.prw after the compile, so only this source differs from what the RPO
		// holds.
		source("second.prw", "User Function Second()\nReturn .F.\n");

		assertEquals(0, action("compare", "--program", first.toString()));
		assertTrue(output.contains("Resultado: Igual.") && !output.contains("Diferente."), output);

		assertEquals(1, action("compare", "--program", second.toString()));
		assertTrue(output.contains("Resultado: Diferente.") && !output.contains("Igual."), output);
	}

	@Test
	void programListMayNameAFolder() throws Exception {
		Path program = source("listed/app.prw", "User Function App()\nReturn .T.\n");
		assertEquals(0, compile(program.toString()));
		// The list file holds one folder path rather than a source, so compare has to expand the
		// folder to reach app.prw.
		Path list = Files.write(dir.resolve("list.txt"), program.getParent().toString().getBytes());

		assertEquals(0, action("compare", "--programlist", list.toString()), output);
		assertTrue(output.contains("Resultado: Igual."), output);
	}

	@Test
	void compareOnASourceThatDoesNotExistIsAnError() throws Exception {
		Path missing = dir.resolve("src/missing.prw");

		assertEquals(1, action("compare", "--program", missing.toString()));
		assertTrue(output.contains("[ERRO]") && output.contains(missing.toString()), output);
		// No "Resultado:" line may appear when the source cannot be read.
		assertFalse(output.contains("Resultado:"), output);
	}
}
