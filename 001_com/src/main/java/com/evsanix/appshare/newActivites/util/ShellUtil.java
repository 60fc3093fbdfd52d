/*
 * Runs commands in one su or sh process and returns a ShellResult with the exit code and, on
 * request, the joined standard output and error text.
 */
package com.evsanix.appshare.newActivites.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ShellUtil {
	/**
	 * Single-command form of execCommands.
	 */
	public static ShellResult execCommand(String command, boolean isRoot, boolean readOutput) {
		return execCommands(new String[]{command}, isRoot, readOutput);
	}

	public static ShellResult execCommands(String[] commands, boolean isRoot, boolean readOutput) {
		// Stays -1 when an exception ends the run before waitFor returns.
		int result = -1;
		BufferedReader outputReader = null;
		BufferedReader errorReader = null;
		StringBuilder output = null;
		StringBuilder error = null;
		Process process = null;
		DataOutputStream stream = null;
		// A null or empty command array returns -1 with null texts and starts no process.
		if (commands != null && commands.length != 0) {
			try {
				// su runs the commands as root; sh runs them as this app.
				process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
				stream = new DataOutputStream(process.getOutputStream());
				String[] commandList = commands;
				int count = commands.length;

				for(int index = 0; index < count; ++index) {
					String command = commandList[index];
					// Null entries are skipped; every other command is sent as one line.
					if (command != null) {
						stream.write(command.getBytes());
						stream.writeBytes("\n");
						stream.flush();
					}
				}

				// exit ends the shell after the last command, so the readers reach end of stream
				// and waitFor returns.
				stream.writeBytes("exit\n");
				stream.flush();
				// Streams are read before waitFor, stderr on its own thread, so neither pipe fills
				// and blocks the shell. Lines are joined with no separator.
				if (readOutput) {
					output = new StringBuilder();
					error = new StringBuilder();
					outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

					final BufferedReader errorLines = errorReader;
					final StringBuilder errorText = error;
					Thread errorThread = new Thread() {
						public void run() {
							try {
								String line;
								while((line = errorLines.readLine()) != null) {
									errorText.append(line);
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					};
					errorThread.start();
					String line;
					while((line = outputReader.readLine()) != null) {
						output.append(line);
					}

					// Waits for the error reader so the error text is complete before the result
					// is built.
					errorThread.join();
				}
				result = process.waitFor();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (stream != null) {
						stream.close();
					}

					if (outputReader != null) {
						outputReader.close();
					}

					if (errorReader != null) {
						errorReader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (process != null) {
					// The process is destroyed in every case once the streams are closed.
					process.destroy();
				}

			}

			return new ShellResult(result, output == null ? null : output.toString(), error == null ? null : error.toString());
		} else {
			// Same result as a run that failed before exiting, but with both texts null.
			return new ShellResult(-1, null, null);
		}
	}
}
