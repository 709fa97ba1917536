/* Replaces Alloy 4's TranslateAlloyToKodkod: hands on to the translator of Alloy 6.2.0. */
package edu.mit.csail.sdg.alloy4compiler.translator;

import edu.mit.csail.sdg.alloy4.A4Reporter;
import edu.mit.csail.sdg.alloy4.Err;
import edu.mit.csail.sdg.alloy4.ErrorFatal;
import edu.mit.csail.sdg.alloy4compiler.ast.Command;
import edu.mit.csail.sdg.ast.Sig;

import kodkod.engine.satlab.SATFactory;

public final class TranslateAlloyToKodkod {

	private TranslateAlloyToKodkod() {}

	/** Runs the command with the chosen solver; throws Err when that solver can't be used here. */
	public static A4Solution execute_command(A4Reporter rep, Iterable<Sig> sigs, Command cmd, A4Options opt) throws Err {
		SATFactory factory = SATFactory.find(opt.solver.id).orElse(null);
		if (factory == null || !factory.isPresent())
			throw new ErrorFatal("Solver " + opt.solver + " is not available here.");
		edu.mit.csail.sdg.translator.A4Options options = new edu.mit.csail.sdg.translator.A4Options();
		options.solver = factory;
		try {
			return new A4Solution(edu.mit.csail.sdg.translator.TranslateAlloyToKodkod.execute_command(rep, sigs, cmd.command, options));
		} catch (UnsatisfiedLinkError e) {
			throw new ErrorFatal("Solver " + opt.solver + " could not be loaded.", e);
		}
	}
}
