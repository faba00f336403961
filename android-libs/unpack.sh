#!/usr/bin/env bash
# Unpacks each copied AAR into target/unpacked/<name>/ and merges the classes.jar (and libs/*.jar)
# of the main and of the test AARs into classes-main.jar and classes-test.jar.
set -euo pipefail
target=$1
for kind in main test; do
    merged=$target/merged-$kind
    rm -rf "$merged"; mkdir -p "$merged"
    for aar in "$target"/aar/$kind/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$target/unpacked/$name
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$merged"
        done
    done
    rm -f "$target/classes-$kind.jar"
    (cd "$merged" && zip -q -r "$target/classes-$kind.jar" .)
done
