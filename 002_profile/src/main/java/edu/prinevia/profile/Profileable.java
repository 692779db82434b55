package edu.prinevia.profile;

/**
 * Supplies the page title and the first column. Each value goes into the page as returned.
 */
public interface Profileable {
  public String getName();

  public String getNickname();

  public String getBirthdate();

  public String getPictureUrl();
}
