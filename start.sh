#!/bin/sh
# The start command (README): builds, then runs the program under Robolectric and plays the Dart
# side. Each argument is one step: "<channel> <method> [JSON arguments]", "intent <uri or activity class>
# [JSON extras]", "png <name>", "click <text>" or "result <OK|CANCELED> [data uri]"
# (src/test/java/com/aldaro/retro/StartProgram.kt).
cd "$(dirname "$0")"
START_STEPS="$(printf '%s\n' "$@")" exec mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
