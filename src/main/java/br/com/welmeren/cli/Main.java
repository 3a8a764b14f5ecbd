/*
 * Runs CliApplication with the arguments, then exits with its returned status code.
 */
package br.com.welmeren.cli;

public class Main {

	public static void main(String[] args) throws Exception {

		CliApplication consoleApp = new CliApplication();
		System.exit(consoleApp.run(args));
	}

}
