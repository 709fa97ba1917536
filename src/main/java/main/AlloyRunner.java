package main;

import edu.mit.csail.sdg.alloy4.A4Reporter;
import edu.mit.csail.sdg.alloy4.Err;
import edu.mit.csail.sdg.alloy4.ErrorWarning;
import edu.mit.csail.sdg.alloy4compiler.ast.Command;
import edu.mit.csail.sdg.alloy4compiler.ast.Module;
import edu.mit.csail.sdg.alloy4compiler.parser.CompUtil;
import edu.mit.csail.sdg.alloy4compiler.translator.A4Options;
import edu.mit.csail.sdg.alloy4compiler.translator.A4Solution;
import edu.mit.csail.sdg.alloy4compiler.translator.TranslateAlloyToKodkod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import net.sourceforge.argparse4j.ArgumentParsers;
import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.ArgumentParserException;
import net.sourceforge.argparse4j.inf.Namespace;

/* Command-line wrapper that runs Alloy models through the Alloy Analyzer
 * and prints the result of each command.
 */

public final class AlloyRunner {

	/**
	 * Use SAT4J for solver.
	 */
	private static String SAT4J = "SAT4J";

	/**
	 * Use MiniSat for solver.
	 */
	private static String MiniSat = "MiniSat";

	/**
	 * Use MiniSatProver for solver.
	 */
	private static String MiniSatProver = "MiniSatProver";

	/**
	 * Use Lingeling for solver.
	 */
	private static String Lingeling = "Lingeling";

	/**
	 * Use PLingeling for solver.
	 */
	private static String PLingeling = "PLingeling";

	/**
	 * Use Glucose for solver.
	 */
	private static String Glucose = "Glucose";

	/**
	 * Use CryptoMiniSat for solver.
	 */
	private static String CryptoMiniSat = "CryptoMiniSat";

	/**
	 * Solve the given model string with the selected solver.
	 * @param modelstr model string
	 * @param solver solver selection
	 * @return answer of the given model
	 */
	public static String solve(String modelstr, String solver)
	{
		// Alloy4 sends diagnostic messages and progress reports to the A4Reporter.
		// By default, the A4Reporter ignores all these events (but you can extend the A4Reporter to display the event for the user)
		A4Reporter rep = new A4Reporter() {
			// Display each "warning" by printing it to System.out
			public void warning(ErrorWarning msg) {
				System.out.print("Relevance Warning:\n" + (msg.toString().trim()) + "\n\n");
				System.out.flush();
			}
		};
		// Stays empty if parsing or typechecking fails.
		String ret = "";
		try {
			// Parse+typecheck the model
			Module world = CompUtil.parseEverything_fromString(rep, modelstr);
			A4Options options = new A4Options();
			// choose solver
			HashMap<String, A4Options.SatSolver> solvers = new HashMap<String, A4Options.SatSolver>();
			solvers.put(SAT4J, A4Options.SatSolver.SAT4J);
			solvers.put(MiniSat, A4Options.SatSolver.MiniSatJNI);
			solvers.put(MiniSatProver, A4Options.SatSolver.MiniSatProverJNI);
			solvers.put(Lingeling, A4Options.SatSolver.LingelingJNI);
			solvers.put(PLingeling, A4Options.SatSolver.PLingelingJNI);
			solvers.put(Glucose, A4Options.SatSolver.GlucoseJNI);
			solvers.put(CryptoMiniSat, A4Options.SatSolver.CryptoMiniSatJNI);
			for (Command command: world.getAllCommands()) {
				// Execute the command, falling back to SAT4J if the chosen solver fails
				A4Solution ans = null;
				try {
					// Reset before every command, because a failed earlier command leaves options
					// on SAT4J. The parser's choices keep the name a key of the map when called
					// from main.
					options.solver = solvers.get(solver);
					ans = TranslateAlloyToKodkod.execute_command(rep, world.getAllReachableSigs(), command, options);
					// The name of the solver actually used goes to stdout for each command, apart
					// from the returned text.
					System.out.println(solver);
				} catch (Exception e) {
					System.out.println("Unable to use " + solver);
					options.solver = A4Options.SatSolver.SAT4J;
					ans = TranslateAlloyToKodkod.execute_command(rep, world.getAllReachableSigs(), command, options);
					System.out.println(SAT4J);
				}
				// Results are appended in command order: a satisfiable command adds its solution
				// text followed by "sat".
				if (ans.satisfiable()) {
					ret += ans.toString();
					ret += "sat\n";
				} else {
					ret += "unsat\n";
				}
			}
			return ret;
		} catch(Err e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static void main(String[] args)
	{
		// there might be problem when find correct dll for different org or OS, set manually to "." to solve this problem
		String modelstr = "";
		System.setProperty("java.library.path", ".");
		final String solver = "solver";
		final String input = "input";
		ArgumentParser parser = ArgumentParsers.newArgumentParser("Interface for Alloy Analyzer").defaultHelp(true).description("It performs Alloy models analysis via Alloy Analyzer.");
		// Restricting the choices here guarantees the solver map in solve has the key.
		parser.addArgument("-s", "--solver").choices(new String[]{SAT4J, MiniSat, MiniSatProver, Lingeling, PLingeling, Glucose, CryptoMiniSat}).setDefault(SAT4J).help("Specify the solver");
		parser.addArgument("-i", "--input").nargs("?").help("The input file");

        Namespace ns = null;
        try {
            ns = parser.parseArgs(args);
        } catch (ArgumentParserException e) {
            parser.handleError(e);
            // Exiting here keeps ns non-null below.
            System.exit(1);
        }
        String filename;
        if ((filename = ns.getString(input)) != null) {
			File file = new File(filename);
			BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String text = null;
                while ((text = reader.readLine()) != null) {
                    // readLine strips line endings, so they are added back.
                    modelstr += text + "\n";
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(1);
            }
			System.out.print(solve(modelstr, ns.get(solver)));
		} else {
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
			try {
				String line = "";
				Boolean quit = false, reset = false;
				while (true) {
					// Lines are gathered while input is buffered. Once none is ready, the gathered
					// model is solved and cleared, so a pending model is solved before quit or
					// reset takes effect.
					if (br.ready() && !quit && !reset) {
						line = br.readLine();
						// Any line containing "quit" or "reset" anywhere is treated as that
						// command and is not added to the model.
						quit = line.contains("quit");
						reset = line.contains("reset");
						if (!quit && !reset)
							modelstr += line + "\n";
					} else {
						if (modelstr != "") {
							System.out.print(solve(modelstr, ns.get(solver)));
							modelstr = "";
						}
						if (quit)
							break;
						if (reset) {
							modelstr = "";
							reset = false;
						} else {
							// Wait for more input; its end ends the run as quit does.
							br.mark(1);
							if (br.read() < 0)
								break;
							br.reset();
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
