// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.reverseengineering.plugin;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;

/**
 * Base of the host's plugins that rebuild a specs file from a PLC program.
 */
public abstract class AReverseEngineeringPlugin extends AGenerationPlugin {
}
