#!/bin/sh -e
command -v aapt || { apt-get update; apt-get install -y aapt; }
npm install
mvn -q dependency:copy-dependencies
C=node_modules/@capacitor/android/capacitor/src/main
S="-S src/main/res -S $C/res"
for a in target/dependency/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] || continue
  S="$S -S $d/res"
  P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
sed -i 's/<id /<item type="id" /' target/dependency/*/res/values/values.xml
rm -rf target/src
mkdir -p target/src target/test-classes/com/android/tools
cp -r src/main/java/* $C/java/* target/src
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S -A src/main/assets -A $C/assets -I target/dependency/android-all*.jar -F target/app.apk -J target/src --custom-package com.getcapacitor.android --extra-packages ${P#:}
echo android_resource_apk=$PWD/target/app.apk > target/test-classes/com/android/tools/test_config.properties
mvn test
