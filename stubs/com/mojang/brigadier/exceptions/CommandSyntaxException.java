// Stand-in for the host (Brigadier): a small working replacement, only what SolbeNix Mobs calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
