package me.garsavio.G7Annotation.Annotations;

/**
 * Default value of annotation members of type Class: marks that no class was given.
 */
public final class UnsetClass {
}
