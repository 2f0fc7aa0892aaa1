#!/usr/bin/env bash
# Unpacks each AAR under target/aar/<groupId>.<artifactId>/ (res/ and manifest for aapt) and its
# classes.jar and libs/*.jar into target/classes (for the compilers and the tests).
set -euo pipefail
target=$(cd "$(dirname "$0")" && pwd)/target
mkdir -p "$target/classes"
for f in "$target"/aar-files/*.aar; do
  d=$target/aar/$(basename "$f" .aar)
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
  done
done
# Only the Kotlin module files stay: without them Kotlin cannot see an AAR's top-level
# declarations (lifecycleScope and the other -ktx extensions).
find "$target/classes/META-INF" -type f ! -name '*.kotlin_module' -delete
# aapt v1 reads a format on an <attr name="android:..."/> reference as a redefinition, and
# knows ids only as <item type="id"/>.
find "$target/aar" -path '*/res/values*/*.xml' -exec perl -pi -e \
  's/<attr format="[^"]*" name="android:/<attr name="android:/g; s/(<attr name="android:[^"]*") format="[^"]*"/$1/g; s/<id name=/<item type="id" name=/g' {} +
