#!/bin/sh
# Fills lib/ with classes.jar of the three AARs that pom.xml names with scope system,
# skipping those already there.
set -e
mkdir -p lib
cd lib
if [ ! -f react-native.jar ]; then
  aar=package/android/com/facebook/react/react-native/0.59.10/react-native-0.59.10.aar
  npm pack -q react-native@0.59.10 >/dev/null
  tar -xzf react-native-0.59.10.tgz "$aar"
  unzip -p "$aar" classes.jar > jar.tmp && mv jar.tmp react-native.jar
  rm -rf package react-native-0.59.10.tgz
fi
for artifact in com.android.support:support-compat:28.0.0 androidx.test:monitor:1.8.0; do
  name=$(echo "$artifact" | cut -d: -f2)
  if [ ! -f "$name.jar" ]; then
    mvn -B -q dependency:copy -Dartifact="$artifact:aar" -DoutputDirectory=.
    unzip -p "$name"-*.aar classes.jar > jar.tmp && mv jar.tmp "$name.jar"
    rm "$name"-*.aar
  fi
done
