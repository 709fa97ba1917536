/* Replaces Alloy 4's Module: hands on to the module of Alloy 6.2.0. */
package edu.mit.csail.sdg.alloy4compiler.ast;

import edu.mit.csail.sdg.alloy4.ConstList;
import edu.mit.csail.sdg.ast.Sig;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps each command into a new mutable list on every call, where Alloy 4's Module returns an
 * unmodifiable ConstList.
 */
public final class Module {

	private final edu.mit.csail.sdg.ast.Module module;

	public Module(edu.mit.csail.sdg.ast.Module module) {
		this.module = module;
	}

	public List<Command> getAllCommands() {
		List<Command> commands = new ArrayList<Command>();
		for (edu.mit.csail.sdg.ast.Command command : module.getAllCommands())
			commands.add(new Command(command));
		return commands;
	}

	public ConstList<Sig> getAllReachableSigs() {
		return module.getAllReachableSigs();
	}
}
