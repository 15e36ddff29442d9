package com.talreren.dlr;

import com.talreren.core.basic_structures.Quadrilateral;

/**
 * Represents a simple text result.
 */
@SuppressWarnings({"UnusedDeclaration", "unused"})
public class CharacterResult {
    // Three candidate characters (high, medium, low level), each with its own confidence. All are
    // 0 unless the private constructor sets them.
    private char characterH = 0;
    private char characterM = 0;
    private char characterL = 0;
    private int characterHConfidence = 0;
    private int characterMConfidence = 0;
    private int characterLConfidence = 0;
    // Stays null after the no-argument constructor, so getLocation can return null.
    private Quadrilateral location;

    public CharacterResult(){}
    // Sets every field at once. It is private, so only this class can call it.
    private CharacterResult(char characterH, char characterM, char characterL,
                            int characterHConfidence, int characterMConfidence,
                            int characterLConfidence, Quadrilateral location) {
        super();
        this.characterH = characterH;
        this.characterM = characterM;
        this.characterL = characterL;
        this.characterHConfidence = characterHConfidence;
        this.characterMConfidence = characterMConfidence;
        this.characterLConfidence = characterLConfidence;
        this.location = location;
    }

    /**
     * Gets the character at high level.
     * @return The character at high level.
     */
    public char getCharacterH()
    {
        return characterH;
    }

    /**
     * Gets the confidence of recognized character at high level.
     * @return The confidence of recognized character.
     */
    public int getCharacterHConfidence()
    {
        return characterHConfidence;
    }

    /**
     * Gets the character at low level.
     * @return The character at low level.
     */
    public char getCharacterL()
    {
        return characterL;
    }

    /**
     * Gets the confidence of recognized character at low level.
     * @return The confidence of recognized character.
     */
    public int getCharacterLConfidence()
    {
        return characterLConfidence;
    }

    /**
     * Gets the character at medium level.
     * @return The character at medium level.
     */
    public char getCharacterM()
    {
        return characterM;
    }

    /**
     * Gets the confidence of recognized character at medium level.
     * @return The confidence of recognized character.
     */
    public int getCharacterMConfidence()
    {
        return characterMConfidence;
    }

    /**
     * Gets the character location.
     * @return The character location.
     */
    public Quadrilateral getLocation()
    {
        // Returns the stored reference, not a copy.
        return location;
    }
}
