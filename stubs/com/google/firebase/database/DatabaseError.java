// Stand-in for Firebase's DatabaseError: never raised by the in-process database.
package com.google.firebase.database;

public class DatabaseError {
}
