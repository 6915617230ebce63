package jutils;

import java.util.ArrayList;

public class ArString extends ArrayList<String> {
}
