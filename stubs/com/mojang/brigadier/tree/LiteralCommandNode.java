// Stand-in for the host (Brigadier): a small working replacement, only what SolbeNix Mobs calls.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

// One word of a command, its command (if it can end here) and the words that may follow it.
public class LiteralCommandNode<S> {
    private final String literal;
    private Command<S> command;
    private final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();

    public LiteralCommandNode(String literal, Command<S> command) {
        this.literal = literal;
        this.command = command;
    }

    public String getLiteral() { return literal; }

    public Command<S> getCommand() { return command; }

    public LiteralCommandNode<S> getChild(String name) { return children.get(name); }

    public void addChild(LiteralCommandNode<S> node) {
        LiteralCommandNode<S> existing = children.putIfAbsent(node.literal, node);
        if (existing == null) return;
        if (node.command != null) existing.command = node.command;
        node.children.values().forEach(existing::addChild);
    }
}
