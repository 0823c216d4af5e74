// Stands in for the WebLogic class weblogic.Home: holds the path that resetPath set.
package weblogic;

public class Home {

  private static volatile String path;

  public static void resetPath(String newPath) {
    path = newPath;
  }

  public static String getHome() {
    return path;
  }
}
