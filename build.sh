#!/bin/sh
# Compiles R into target/, packs src/main/res into target/app.apk under R's ids, then checks the apk.
set -e
rm -rf target
mkdir -p target/classes
javac -d target/classes src/main/java/ru/evdatix/app/R.java
cp -r src/main/res target/res
awk '/class [a-z]/{t=$5} /0x/{sub(";", "", $6); print $6, t "/" $4}' src/main/java/ru/evdatix/app/R.java >target/ids
{
  echo '<resources>'
  while read id name; do echo "<public type=\"${name%/*}\" name=\"${name#*/}\" id=\"$id\"/>"; done <target/ids
  echo '</resources>'
} >target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
aapt dump badging target/app.apk >target/badging
aapt dump resources target/app.apk >target/resources
passed=0 failed=0
check() {
  if grep -q "$1" "$2"; then passed=$((passed + 1)); else failed=$((failed + 1)); echo "FAIL: $1"; fi
}
check "application: label='Program' icon='res/mipmap/ic_launcher.png'" target/badging
while read id name; do check "^ *resource $id ru.evdatix.app:$name: " target/resources; done <target/ids
echo "$passed passed, $failed failed"
[ "$failed" -eq 0 ]
