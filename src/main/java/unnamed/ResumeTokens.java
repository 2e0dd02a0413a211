/*
 * Holds one shared TokenType constant named RESUME_TOKEN.
 */
package unnamed;

public abstract class ResumeTokens {

    public static final TokenType resumeToken = new TokenType("RESUME_TOKEN", (byte) 7);
}
