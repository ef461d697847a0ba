package scripting;

/**
 * Stand-in for the host program's monitor shared by a script's thread and the host: it keeps the
 * error messages that a plug-in appends, for the host to read.
 */
public class InterThreadMonitor {

    private final StringBuilder errorMessages = new StringBuilder();

    public synchronized void appendErrorMessage(String message) {
	errorMessages.append(message).append('\n');
    }

    public synchronized String getErrorMessages() {
	return errorMessages.toString();
    }
}
