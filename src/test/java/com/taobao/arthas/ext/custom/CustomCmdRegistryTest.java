/*
 * Checks the static registry mapping a command name to a CustomCommand class: lookup by name, null
 * for unknown names, and replacement when a name is registered again.
 */
package com.taobao.arthas.ext.custom;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CustomCmdRegistryTest {

    /**
     * Abstract, since only the Class objects are registered and no instance is made.
     */
    abstract static class FirstCommand implements CustomCommand {
    }

    abstract static class SecondCommand implements CustomCommand {
    }

    @Test
    public void registeredClassIsFoundByNameAndReplacedByLaterRegistration() {
        CustomCmdRegistry.register("custom-check", FirstCommand.class);
        assertSame(FirstCommand.class, CustomCmdRegistry.getCustomCmdClass("custom-check"));
        assertNull(CustomCmdRegistry.getCustomCmdClass("custom-unknown"));

        CustomCmdRegistry.register("custom-check", SecondCommand.class);
        assertSame(SecondCommand.class, CustomCmdRegistry.getCustomCmdClass("custom-check"));
    }
}
