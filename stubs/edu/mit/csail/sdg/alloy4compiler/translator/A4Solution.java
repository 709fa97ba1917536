/* Replaces Alloy 4's A4Solution: hands on to the solution of Alloy 6.2.0. */
package edu.mit.csail.sdg.alloy4compiler.translator;

public final class A4Solution {

	private final edu.mit.csail.sdg.translator.A4Solution solution;

	A4Solution(edu.mit.csail.sdg.translator.A4Solution solution) {
		this.solution = solution;
	}

	public boolean satisfiable() {
		return solution.satisfiable();
	}

	@Override
	public String toString() {
		return solution.toString();
	}
}
