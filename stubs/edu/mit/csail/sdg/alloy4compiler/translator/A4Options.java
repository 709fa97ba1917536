/* Replaces Alloy 4's A4Options: names a solver by the id of Alloy 6.2.0's solver. */
package edu.mit.csail.sdg.alloy4compiler.translator;

public final class A4Options {

	public enum SatSolver {
		SAT4J("sat4j"),
		MiniSatJNI("minisat"),
		MiniSatProverJNI("minisat.prover"),
		// Alloy 6.2.0 has no solver for Lingeling or CryptoMiniSat: their ids find nothing.
		LingelingJNI("lingeling"),
		PLingelingJNI("lingeling.parallel"),
		GlucoseJNI("glucose"),
		CryptoMiniSatJNI("cryptominisat");

		public final String id;

		SatSolver(String id) {
			this.id = id;
		}
	}

	public SatSolver solver = SatSolver.SAT4J;
}
