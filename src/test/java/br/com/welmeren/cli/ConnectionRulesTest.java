/*
 * Checks that the compile action exits with 1 and prints the matching message when the type, build
 * or user is refused before connecting, and when the server refuses the port or lacks the
 * environment. Every case goes through compileWith, which fixes all other options, so only the
 * argument being varied can cause the failure.
 */
package br.com.welmeren.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Regras que toda ação segue antes do seu trabalho: a validação das opções e a conexão e o login no
 * servidor.
 */
class ConnectionRulesTest extends ActionTestSupport {

	/**
	 * Runs compile against localhost with an empty password, the inc folder as includes and a
	 * one-function a.prw written by source(). Only type, port, build, environment and user vary,
	 * and the exit code of run is returned.
	 */
	private int compileWith(String type, String port, String build, String environment, String user)
			throws Exception {
		return run("compile", "-t", type, "-s", "localhost", "-p", port, "-b", build, "-e", environment, "-u", user,
				"-w", "", "--includes", dir.resolve("inc").toString(), "--program",
				source("a.prw", "User Function A()\nReturn .T.\n").toString());
	}

	@Test
	void invalidTypeBuildOrMissingUserIsRefusedBeforeConnecting() throws Exception {
		assertEquals(1, compileWith("COBOL", "1234", "7.00.170117A", "P12", "admin"));
		assertTrue(output.contains("Tipo servidor inválido."), output);

		assertEquals(1, compileWith("AdvPL", "1234", "7.00.999999A", "P12", "admin"));
		assertTrue(output.contains("Versão/Build de servidor inválida"), output);

		assertEquals(1, compileWith("AdvPL", "1234", "7.00.170117A", "P12", ""));
		assertTrue(output.contains("Usuário/senha são obrigatorios."), output);
	}

	@Test
	void serverRefusesAnotherPortOrAnEnvironmentItLacks() throws Exception {
		assertEquals(1, compileWith("AdvPL", "1235", "7.00.170117A", "P12", "admin"));
		assertTrue(output.contains("Não foi possível estabelecer conexão"), output);

		// An environment the server does not have is reported as invalid credentials, and the
		// session still prints the disconnect message after the failed login.
		assertEquals(1, compileWith("AdvPL", "1234", "7.00.170117A", "NONE", "admin"));
		assertTrue(output.contains("Credenciais inválidas"), output);
		assertTrue(output.contains("Desconectando-se do servidor."), output);
	}
}
