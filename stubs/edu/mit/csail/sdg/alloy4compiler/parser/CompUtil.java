/* Replaces Alloy 4's CompUtil: hands on to the parser of Alloy 6.2.0. */
package edu.mit.csail.sdg.alloy4compiler.parser;

import edu.mit.csail.sdg.alloy4.A4Reporter;
import edu.mit.csail.sdg.alloy4.Err;
import edu.mit.csail.sdg.alloy4compiler.ast.Module;

public final class CompUtil {

	private CompUtil() {}

	/** Parses and typechecks the model; its errors stay Err. */
	public static Module parseEverything_fromString(A4Reporter rep, String content) throws Err {
		return new Module(edu.mit.csail.sdg.parser.CompUtil.parseEverything_fromString(rep, content));
	}
}
