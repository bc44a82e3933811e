package members;

/**
 * A reflected member; ModifiedMember adds its modifiers.
 */
public interface BaseMember {
}
