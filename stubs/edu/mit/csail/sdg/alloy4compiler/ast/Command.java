/* Replaces Alloy 4's Command: holds the command of Alloy 6.2.0 that it hands on to. */
package edu.mit.csail.sdg.alloy4compiler.ast;

public final class Command {

	public final edu.mit.csail.sdg.ast.Command command;

	public Command(edu.mit.csail.sdg.ast.Command command) {
		this.command = command;
	}
}
