/*
 * Plugin argument model: a list of commands, each a command name with untyped arguments.
 */
package com.lt.plugin.xprinter.model;

import com.lt.plugin.IPluginModel;

import java.util.List;

public class CommandList implements IPluginModel {
    public List<Command> cmds;

    public static class Command {
        public String cmd;
        public Object[] arg;
    }
}
