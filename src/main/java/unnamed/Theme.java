/*
 * Two constants, each storing a string equal to its own constant name in the public field name.
 */
package unnamed;

/**
 * Theme for the app.
 */
public enum Theme {
  light("light"),
  dark("dark");

  public String name;

  Theme(String name) {
    this.name = name;
  }
}
