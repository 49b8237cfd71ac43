package lib.base.entity;

/**
 * Anything an entity can copy its fields from.
 */
public interface EntitySource
{
}
