#!/usr/bin/env bash
# Maven puts no .aar on a class path, and the androidx POMs don't resolve transitively: fetch each
# listed AAR alone, unpack its classes into target/classes, and have aapt make every R class and
# the resource apk that Robolectric reads. Usage: android.sh <local repository> "<g:a:v ...>"
set -euo pipefail
repo=$1 aars=$2 out=$PWD/target/android
mkdir -p "$out" target/classes
if [ ! -f "$out/unpacked" ]; then
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
    for c in $aars; do
      IFS=: read -r g a v <<< "$c"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
    echo '</dependencies></project>'; } > "$out/pom.xml"
  mvn -B -q -f "$out/pom.xml" -Dmaven.repo.local="$repo" \
    org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory="$out/aar"
  for f in "$out"/aar/*.aar; do
    d=$out/x/$(basename "$f" .aar)
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
    if [ -d "$d/res" ]; then  # Debian's aapt knows API 29 at most
      rm -rf "$d"/res/*-v3[0-9]*
      find "$d/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' \
        -e 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' {} +
    fi
  done
  touch "$out/unpacked"
fi
res=() pkgs=com.valtenex.udptool
for d in "$out"/x/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
rm -rf target/r && mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/res.apk -J target/r --extra-packages "$pkgs"
javac -nowarn -d target/classes $(find target/r -name R.java)
