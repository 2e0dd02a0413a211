/*
 * Checked exception that carries only a message and adds no state.
 */
package com.ralrero.trustly;

public class WebSettingsException extends Exception
{
    public WebSettingsException(String message)
    {
        super(message);
    }
}
