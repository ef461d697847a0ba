import java.util.Hashtable;

import javax.swing.JFrame;

import plugin.AbstractFNNXConfigurationWindow;
import scripting.InterThreadMonitor;
import valraTo.FNNXImportMLP;

/**
 * Does the host's part for the plug-in. With a file name it runs the script call
 * "network_name = call(FNNXImportMLP) { filename = FILE }" and prints the network, or the
 * monitor's messages. With none it prints the usage text and opens the configuration window.
 */
public class ImportExample {

    public static void main(String[] args) {
	if (args.length > 0) {
	    InterThreadMonitor monitor = new InterThreadMonitor();
	    FNNXImportMLP function = new FNNXImportMLP(new Hashtable<String,Object>(), monitor);
	    function.setParameter("filename", args[0]);
	    Object network = function.eval(monitor);
	    System.out.print(network != null ? network : monitor.getErrorMessages());
	    return;
	}
	FNNXImportMLP function = new FNNXImportMLP(new JFrame());
	System.out.println(function.getDescription());
	AbstractFNNXConfigurationWindow window = function.getConfigurationWindow();
	window.setVisible(true);
	System.out.println("OK pressed: "+window.isOKPressed());
	System.out.println("Network: "+window.getFields()[0]);
	System.out.println("Saver: "+window.getFields()[1]);
	System.exit(0);
    }
}
