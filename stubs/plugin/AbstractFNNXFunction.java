package plugin;

import java.util.Arrays;
import java.util.Hashtable;

import scripting.InterThreadMonitor;
import scripting.Names;

/**
 * Stand-in for the host program's base class of plug-in functions: the state that a plug-in
 * fills, the check of its mandatory parameters, and the host's hand-over of a parameter by name.
 */
public abstract class AbstractFNNXFunction {

    protected String name;
    protected AbstractFNNXConfigurationWindow configurationWindow;
    protected Hashtable<String,Object> variables;
    protected InterThreadMonitor monitor;
    protected Names.plotModes plotMode;
    protected String[] parameterNames;
    protected Class<?>[] parameterTypes;
    protected boolean[] isParameterMandatory;
    protected Object[] parameters;
    protected boolean configured;

    protected void setName() {
	name = getClass().getSimpleName();
    }

    /** Returns false, with a message in the monitor, when a mandatory parameter has no value. */
    protected boolean testCompleteness() {
	for (int i=0; i<parameters.length; i++) {
	    if (isParameterMandatory[i] && parameters[i]==null) {
		monitor.appendErrorMessage("Error. Mandatory parameter \""+parameterNames[i]+
			"\" missing when configuring "+name);
		return false;
	    }
	}
	return true;
    }

    /** What a script line such as "filename = net.fxr" does inside a call block. */
    public void setParameter(String parameterName, Object value) {
	parameters[Arrays.asList(parameterNames).indexOf(parameterName)] = value;
    }

    public AbstractFNNXConfigurationWindow getConfigurationWindow() {
	return configurationWindow;
    }
}
