/*
 * Hands out one shared logger per name and writes level-filtered lines to System.out, each
 * starting with optional fields: date, elapsed milliseconds or seconds, memory in KiB, thread
 * name, level text and logger name. All instances share static switches that the _access$ setters
 * set, plus a numeric threshold a that each level method checks before calling printout.
 * setupLogging must finish before anything prints. It records the start time for elapsed stamps,
 * may redirect System.out and System.err to files or to BeaconListAdapter.stream(), registers
 * configuration entries and then sets c, which printout requires together with b.
 */
package org.apache.log4j;

import build.BuildConfig;
import common.BeaconListAdapter;
import common.GuardTourViewModel;
import config.ConfigHolder;
import config.ConfigRegistry;
import io.sentry.instrumentation.file.SentryFileOutputStream;
import text.StringFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Copy of log4j API.
 */
public final class Logger {

	/**
	 * printout needs both b and c; c is set only at the end of setupLogging, and b only through
	 * _access$2.
	 */
	private static boolean b, c, f, g;
	/**
	 * Each switch adds one prefix field in printout: j date, h elapsed ms, i elapsed seconds, k
	 * memory, l level text; f adds the thread name and g the logger name.
	 */
	private static boolean h, i, j,
			k, l;
	/**
	 * Start time from setupLogging; printout returns until c is set, and c is set after this, so
	 * elapsed stamps always measure from a real start.
	 */
	private static long e;

	/**
	 * Tracks if the setupLogging method has been executed
	 */
	public static int n;

	/**
	 * Separators, configuration keys, file-name templates and level prefixes, filled once by the
	 * static initializer below.
	 */
	private static final String[] z;

	static {
		// encoded entries, decoded with a rotating XOR key
		String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		z = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] cs = encoded[index].toCharArray();
			for (int pos = 0; pos < cs.length; pos++) {
				// The key position repeats every five characters, so characters 2 and 7 are XORed
				// with the same value.
				int keyIndex = pos % 5;
				cs[pos] = (char) (cs[pos] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 58 : 48 : 69 : 101 : 11));
			}
			z[index] = StringFactory.fromChars(cs);
		}
	}

	/**
	 * Level threshold: 6 lets all six levels through, 0 blocks all of them; _access$8 changes it.
	 */
	private static int a = 6;

	/**
	 * Cache that makes getLogger return the same instance each time a name is requested again.
	 */
	private final static Map<String, Logger> d_4 = new HashMap<String, Logger>();
	private final String m;

	private Logger(String name) {
		this.m = name;
	}

	/**
	 * Setter mapping: $0 f thread, $1 g name, $2 b master switch, $3 j date, $4 h ms, $5 i
	 * seconds, $6 k memory, $7 l level text, $8 a threshold.
	 */
	public static void _access$0(boolean value) {
		f = value;
	}

	public static void _access$1(boolean value) {
		g = value;
	}

	public static void _access$2(boolean value) {
		b = value;
	}

	public static void _access$3(boolean value) {
		j = value;
	}

	public static void _access$4(boolean value) {
		h = value;
	}

	public static void _access$5(boolean value) {
		i = value;
	}

	public static void _access$6(boolean value) {
		k = value;
	}

	public static void _access$7(boolean value) {
		l = value;
	}

	public static void _access$8(int value) {
		a = value;
	}

	public static Logger getLogger(Class<?> cls) {
		return getLogger(cls.getName());
	}

	public static Logger getLogger(String name) {
		Logger log = d_4.get(name);
		if (log != null) {
			return log;
		}
		log = new Logger(name);
		d_4.put(name, log);
		return log;
	}

	/**
	 * This is the central method for printing log messages.
	 *
	 * @param prefix
	 *            the log level as string, which is printed at the beginning of
	 *            each log line.
	 * @param message
	 *            the log message.
	 * @param t
	 *            a throwable, or null.
	 */
	private void printout(String prefix, Object message, Throwable t) {
		// Non-short-circuit AND of the master switch and the setup flag; before setup nothing
		// prints at any level.
		if (!(b & c)) {
			return;
		}
		if (j) {
			System.out.print("");
			System.out.print(new Date());
			System.out.print(z[4]);
		}
		if (h) {
			System.out.print("");
			System.out.print(System.currentTimeMillis() - e + z[3]);
			System.out.print(z[4]);
		}
		if (i) {
			System.out.print("");
			// Integer division truncates, so 2500 ms elapsed prints as 2.
			System.out.print((System.currentTimeMillis() - e) / 1000 + z[5]);
			System.out.print(z[4]);
		}
		if (k) {
			System.out.print("");
			// Total, used (total minus free) and free memory, each divided by 1024 with
			// truncation; 65536000 bytes prints 64000.
			System.out.print(java.lang.Runtime.getRuntime().totalMemory() / 1024 + z[2]);
			System.out.print((java.lang.Runtime.getRuntime().totalMemory() - java.lang.Runtime.getRuntime().freeMemory()) / 1024 + z[2]);
			System.out.print(java.lang.Runtime.getRuntime().freeMemory() / 1024 + "");
			System.out.print(z[4]);
		}
		if (f) {
			System.out.print("");
			System.out.print(Thread.currentThread().getName());
			System.out.print(z[4]);
		}
		if (l) {
			System.out.print(prefix);
		}
		if (g) {
			System.out.print(" ");
			System.out.print(m);
			System.out.print(z[1]);
		}
		// PrintStream.print(Object) writes "null" for a null message.
		System.out.print(message);
		if (t != null) {
			System.out.print("\n");
			System.out.print(t.getMessage());
			System.out.print("\n");
			// The stack trace goes to System.out, so it lands in the same file or stream as the
			// message.
			t.printStackTrace(System.out);
		}
		System.out.println("");
	}

	/**
	 * Registers nine handler objects under keys from z with a scope; it runs on every setupLogging
	 * call.
	 */
	private static void registerConfigurables() {
		ConfigRegistry cr = ConfigHolder.registry;

		cr.register(z[7], GuardTourViewModel.scopeA, new a_2());
		cr.register(z[10], GuardTourViewModel.scopeA, new b_2());
		cr.register(z[16], GuardTourViewModel.scopeE, new c_2());
		cr.register(z[14], GuardTourViewModel.scopeB, new d_2());
		cr.register(z[8], GuardTourViewModel.scopeB, new e_2());
		cr.register(z[9], GuardTourViewModel.scopeB, new f_2());
		cr.register(z[15], GuardTourViewModel.scopeB, new g_2());
		cr.register(z[13], GuardTourViewModel.scopeA, new h_2());
		cr.register(z[12], z[11], new i_2());
	}

	public static void setupLogging() {

		// Snapshot of the setup count taken before any redirection; it is raised at the end only
		// when BuildConfig.LOG is nonzero, otherwise every call counts as the first.
		final int localSetupCount = n;
		ConfigRegistry cr = ConfigHolder.registry;

		// look if date is used to name log files
		boolean addDateToFilename = Boolean.valueOf(cr
				.getValue(z[17], GuardTourViewModel.scopeB));

		// get start time for time stamp display
		e = System.currentTimeMillis();

		// get template file names for log files
		String fileNameOut = cr.getValue(z[20], z[19]);
		String fileNameErr = cr.getValue(z[22],
				z[27]);

		// The placeholder z[26] is replaced by the start time followed by that same placeholder,
		// so with e=1000 the templates gain "1000" ahead of it.
		if (addDateToFilename) {
			String time = ""
					+ e
					+ z[26];

			fileNameOut = fileNameOut.replace(
					z[26], time);
			fileNameErr = fileNameErr.replace(
					z[26], time);
		}

		// acquire output stream option
		boolean outToUSBStorage = Boolean
				.valueOf(cr.getFlag(z[23], GuardTourViewModel.scopeC)
		);

		if (outToUSBStorage) {
			System.setOut(BeaconListAdapter.stream());
		}

		// a log file is opened unless the stream option is set on the first setup
		if (!outToUSBStorage || localSetupCount != 0) {
			// A file is opened only when the template differs from z[28]; the path is the
			// configured directory followed by the name.
			if (!z[28].equals(fileNameOut)) {
				try {
					String fileOut = String.valueOf(cr.getDirectory(z[25])) + fileNameOut;
					// On a later setup this file replaces the stream that was just set above when
					// the flag is on.
					System.setOut(new PrintStream(SentryFileOutputStream.Factory.create(new FileOutputStream(fileOut), fileOut)));
				} catch (FileNotFoundException e) {
					// The failure note goes to whatever System.out currently is: the original
					// stream or the one set above.
					System.out.println(z[18]);
				}
			}
		}

		// acquire error stream option
		boolean errToUSBStorage = Boolean
				.valueOf(cr.getFlag(z[24], GuardTourViewModel.scopeD));

		if (errToUSBStorage) {
			System.setErr(BeaconListAdapter.stream());
		}

		// a log file is opened unless the stream option is set on the first setup
		if (!errToUSBStorage || localSetupCount != 0) {
			if (!z[28].equals(fileNameErr)) {
				try {
					String fileErr = String.valueOf(cr.getDirectory(z[25])) + fileNameErr;
					System.setErr(new PrintStream(SentryFileOutputStream.Factory.create(new FileOutputStream(fileErr), fileErr)));
				} catch (FileNotFoundException ioe) {
					// Failure to open the error file is reported on System.out, not System.err.
					System.out.println(z[21]);
				}
			}
		}

		// register all logging configurables
		registerConfigurables();

		// setup is complete
		c = true;

		// increase number of successful setups
		if (BuildConfig.LOG != 0)
			n = localSetupCount + 1;
	}

	/**
	 * Debug logging.
	 */
	public void debug(Object message) {
		// Debug needs threshold 5 or more; the default of 6 passes.
		if (a >= 5) {
			printout(z[31], message, null);
		}
	}

	/**
	 * Debug logging.
	 */
	public void debug(Object message, Throwable t) {
		if (a >= 5) {
			printout(z[31], message, t);
		}
	}

	/**
	 * Error logging.
	 */
	public void error(Object message) {
		if (a >= 2) {
			printout(z[11], message, null);
		}
	}

	/**
	 * Error logging.
	 */
	public void error(Object message, Throwable t) {
		if (a >= 2) {
			printout(z[11], message, t);
		}
	}

	/**
	 * Fatal logging.
	 */
	public void fatal(Object message) {
		if (a >= 1) {
			printout(z[30], message, null);
		}
	}

	/**
	 * Fatal logging.
	 */
	public void fatal(Object message, Throwable t) {
		if (a >= 1) {
			printout(z[30], message, t);
		}
	}

	/**
	 * Info logging.
	 */
	public void info(Object message) {
		if (a >= 4) {
			printout(z[0], message, null);
		}
	}

	/**
	 * Info logging.
	 */
	public void info(Object message, Throwable t) {
		if (a >= 4) {
			printout(z[0], message, t);
		}
	}

	/**
	 * These checks combine b with the threshold and do not read c; before setup the printing
	 * methods still write nothing.
	 */
	public boolean isDebugEnabled() {
		return (b & (a >= 5));
	}

	public boolean isInfoEnabled() {
		return (b & (a >= 4));
	}

	public boolean isTraceEnabled() {
		return (b & (a >= 6));
	}

	public boolean isWarnEnabled() {
		return (b & (a >= 3));
	}

	/**
	 * Trace logging.
	 */
	public void trace(Object message) {
		// Trace is the only level that needs the highest threshold, 6.
		if (a >= 6) {
			printout(z[6], message, null);
		}
	}

	/**
	 * Trace logging.
	 */
	public void trace(Object message, Throwable t) {
		if (a >= 6) {
			printout(z[6], message, t);
		}
	}

	/**
	 * Warn logging.
	 */
	public void warn(Object message) {
		if (a >= 3) {
			printout(z[29], message, null);
		}
	}

	/**
	 * Warn logging.
	 */
	public void warn(Object message, Throwable t) {
		if (a >= 3) {
			printout(z[29], message, t);
		}
	}
}
