package veldaren.plaf.buttons;

public enum NavigationDirection {
    FORWARD,
    BACKWARD
}
