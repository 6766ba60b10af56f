// Stand-in for the B4A Keygen library (not its code): the project only creates the object and
// calls none of its members.
package de.jondroid.keygen;

public class Keygen {
}
