/*
 * Declares the tool's action names to the ConsoleApplication base and maps a chosen action to a
 * new command object. createActionOption passes the accepted names up to the base class.
 * getCommand compares the action, ignoring case, against those same names and builds a fresh
 * command on each call. Any name it does not know yields null. Adding an action means editing both
 * lists, because nothing ties them together.
 */
package br.com.welmeren.cli;

import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.command.actions.compile.CompareCommand;
import br.com.welmeren.command.actions.compile.CompileCommand;
import br.com.welmeren.command.actions.patch.ApplyPatchCommand;
import br.com.welmeren.command.actions.patch.BuildPatchCommand;
import br.com.welmeren.command.actions.patch.HistoryPatchCommand;
import br.com.welmeren.command.actions.patch.InfoPatchCommand;
import br.com.welmeren.command.actions.patch.ValidatePatchCommand;
import br.com.welmeren.command.actions.rpo.ClearLogCommand;
import br.com.welmeren.command.actions.rpo.DefragRpoCommand;
import br.com.welmeren.command.actions.rpo.DeleteResourceCommand;
import br.com.welmeren.command.application.ConsoleApplication;
import br.com.welmeren.command.debug.CoverageCommand;

import org.apache.commons.cli.Option;

public class CliApplication extends ConsoleApplication {

	private static final String APP_NAME = "Command Line";
	private static final String VERSION = "11.4.0";
	/**
	 * BUILD is made from VERSION, so changing VERSION also changes the start of the build string.
	 */
	private static final String BUILD = VERSION + ".20180101";
	private static final String USAGE = "TDSCli";
	

	public CliApplication() {
		super(APP_NAME, VERSION, BUILD, USAGE);
	}

	@Override
	protected Option createActionOption() {
		// Each entry joined by "|" holds two spellings, and getCommand accepts either one for the
		// same command, so any entry added here needs a matching branch there.
		return super.createActionOption(new String[] { 
				"compile", 
				"deleteresource|deleteprog", 
				"clearlog", 
				"defragrpo",
				"compare",
				"applypatch|patchapply",
				"buildpatch|patchgen",
				"historypatch|patchhist",
				"validatepatch|patchvalidate",
				"infopatch|patchinfo",
				"coveragerecord|recordcoverage"
		});
	}

	@Override
	protected AbstractCommand getCommand(String action) {
		// equalsIgnoreCase lets "Compile" or "COMPILE" select CompileCommand, while a null action
		// matches no branch and falls through to null.
		if ("compile".equalsIgnoreCase(action)) {
			return new CompileCommand();
		} else if ("deleteresource".equalsIgnoreCase(action) || "deleteprog".equalsIgnoreCase(action)) {
			return new DeleteResourceCommand();
		} else if ("clearlog".equalsIgnoreCase(action)) {
			return new ClearLogCommand();
		} else if ("defragrpo".equalsIgnoreCase(action)) {
			return new DefragRpoCommand();
		} else if ("compare".equalsIgnoreCase(action)) {
			return new CompareCommand();
		} else if ("applypatch".equalsIgnoreCase(action) || "patchapply".equalsIgnoreCase(action)) {
			return new ApplyPatchCommand();
		} else if ("buildpatch".equalsIgnoreCase(action) || "patchgen".equalsIgnoreCase(action)) {
			return new BuildPatchCommand();
		} else if ("historypatch".equalsIgnoreCase(action) || "patchhist".equalsIgnoreCase(action)) {
			return new HistoryPatchCommand();
		} else if ("validatepatch".equalsIgnoreCase(action) || "patchvalidate".equalsIgnoreCase(action)) {
			return new ValidatePatchCommand();
		} else if ("infopatch".equalsIgnoreCase(action) || "patchinfo".equalsIgnoreCase(action)) {
			return new InfoPatchCommand();
		} else if ("coveragerecord".equalsIgnoreCase(action) || "recordcoverage".equalsIgnoreCase(action)) {
			return new CoverageCommand();
		}

		// Unrecognised actions return null, and ConsoleApplication decides how to handle that.
		return null;

	}

}
