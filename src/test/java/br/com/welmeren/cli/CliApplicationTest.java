package br.com.welmeren.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import br.com.welmeren.logger.internal.LoggerService;

/**
 * Ajuda, versão e ação desconhecida, pelo mesmo caminho que Main.
 */
class CliApplicationTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private int run(String... args) throws Exception {
		// Without the reset, each assertion would also see text from the earlier runs.
		out.reset();
		// showHelp fecha o stream de saída do logger, por isso cada execução recebe um próprio.
		LoggerService.getDefault().setOutStream(new PrintStream(out, true));
		return new CliApplication().run(args);
	}

	@Test
	void helpVersionAndUnknownAction() throws Exception {
		// Help and version end with exit code 3, not 0.
		assertEquals(3, run("--help"));
		assertTrue(out.toString().contains("compile"));

		assertEquals(3, run("--version"));
		assertTrue(out.toString().contains("11.4.0"));

		assertEquals(3, run("compile", "--help"));
		assertTrue(out.toString().contains("--program"));

		// An unknown action also gives code 3.
		assertEquals(3, run("-a", "nonexistent"));
	}
}
