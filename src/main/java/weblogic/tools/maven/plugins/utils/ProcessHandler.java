package weblogic.tools.maven.plugins.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.apache.maven.plugin.logging.Log;

/**
 * Runs a command in a working directory and waits for it as its {@link WaitHandler} decides. The
 * process is never destroyed here, so a server it started keeps running after the wait ends.
 */
public class ProcessHandler {

	/**
	 * Callbacks that decide when the wait ends.
	 */
	public interface WaitHandler {
		/** Asked about once a second; true ends the wait and leaves the process running. */
		boolean isWaitComplete();

		/** Called when the timeout has passed; true keeps waiting for another timeout period. */
		boolean processTimeout(Process process);

		/** Called when the process has ended. */
		void processExit(Process process);
	}

	private final ProcessBuilder builder;
	private Log log;
	private File stdoutLog;
	/**
	 * Any value of 0 or below means no timeout, because the deadline is only checked when
	 * timeoutSecs > 0.
	 */
	private int timeoutSecs = -1;
	private WaitHandler waitHandler;
	/**
	 * Stays -1 when exec returns before the process ends.
	 */
	private int statusCode = -1;

	public ProcessHandler(String[] cmd, File workingDir) {
		// Standard error is merged into standard output, so one pump or one log file carries both.
		builder = new ProcessBuilder(cmd).directory(workingDir).redirectErrorStream(true);
	}

	public void setMavenLog(Log log) {
		this.log = log;
	}

	public void setEnv(String name, String value) {
		builder.environment().put(name, value);
	}

	public void setEnvIfNotSet(String name, String value) {
		if (!builder.environment().containsKey(name)) {
			setEnv(name, value);
		}
	}

	/** The process output goes to this file instead of the Maven log. */
	public void setStdoutLog(File stdoutLog) {
		this.stdoutLog = stdoutLog;
	}

	/** -1 waits without a timeout. */
	public void setTimeoutSecs(int timeoutSecs) {
		this.timeoutSecs = timeoutSecs;
	}

	public void registerWaitHandler(WaitHandler waitHandler) {
		this.waitHandler = waitHandler;
	}

	/**
	 * The exit code of the process, or -1 while it has not ended.
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Starts the process and waits until the wait handler is complete, the process ends or the
	 * timeout is not extended.
	 */
	public void exec() throws IOException {
		Thread pump = null;
		if (stdoutLog != null) {
			// This redirect only takes effect if it is set before start.
			builder.redirectOutput(stdoutLog);
		}
		final Process process = builder.start();
		if (stdoutLog == null) {
			// Without a log file the output pipe must be drained, or a process that writes a lot
			// can block on a full pipe.
			pump = new Thread(new Runnable() {
				public void run() {
					logOutput(process);
				}
			});
			// A daemon thread, so a pump still reading a server that was left running does not
			// keep the JVM alive.
			pump.setDaemon(true);
			pump.start();
		}
		// For example, 30 gives now + 30000 ms. With -1 the deadline is already past, but it is
		// never checked.
		long deadline = System.currentTimeMillis() + timeoutSecs * 1000L;
		try {
			while (true) {
				if (process.waitFor(1, TimeUnit.SECONDS)) {
					if (pump != null) {
						// Joining first means all output is logged before the exit is reported.
						pump.join();
					}
					statusCode = process.exitValue();
					// A wait handler must be registered before exec, because every way out of the
					// loop except a timeout calls it.
					waitHandler.processExit(process);
					return;
				}
				if (waitHandler.isWaitComplete()) {
					return;
				}
				if (timeoutSecs > 0 && System.currentTimeMillis() >= deadline) {
					if (!waitHandler.processTimeout(process)) {
						return;
					}
					// An extension starts a full new period from now, not from the old deadline.
					deadline = System.currentTimeMillis() + timeoutSecs * 1000L;
				}
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag so that callers still see it.
			Thread.currentThread().interrupt();
			throw new IOException("Interrupted while waiting for " + this, e);
		}
	}

	private void logOutput(Process process) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// When no stdout log is set, setMavenLog must have been called.
				log.info(line);
			}
		} catch (IOException e) {
			// A read error only ends the pump, and it is logged at debug level.
			log.debug(e);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String part : builder.command()) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(part);
		}
		return sb.toString();
	}
}
